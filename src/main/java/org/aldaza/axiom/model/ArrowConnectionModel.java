package org.aldaza.axiom.model;

/**
 * A connection drawn as a straight arrow.
 */
public class ArrowConnectionModel extends ConnectionModel {

    /**
     * Changing this value stops saved diagrams that hold this class from loading.
     */
    private static final long serialVersionUID = 200512242100L;

    public ArrowConnectionModel() {
    }
}
