package org.aldaza.axiom.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A model or figure that can be shown compact (its header only) or expanded.
 * A model fires "ID_PROPERTY_COMPACT" when the state changes.
 */
public interface Compactable {

    /**
     * The size of a compact node: the preferred width and the height of the header.
     */
    public static final Dimension COMPACT_SIZE = new Dimension(-1, 20);

    /**
     * @return true while the object is shown compact.
     */
    boolean isCompact();

    /**
     * @param isCompact true to show the object compact, false to expand it.
     */
    void setCompact(boolean isCompact);
}
