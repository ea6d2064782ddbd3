package org.aldaza.axiom.model;

/**
 * A connection drawn with right-angled segments. The connection tool creates these.
 */
public class ManhattanConnectionModel extends ConnectionModel {

    /**
     * Kept fixed so that saved diagrams can still be read back after this class changes.
     */
    private static final long serialVersionUID = 200512242100L;

    public ManhattanConnectionModel() {
    }
}
