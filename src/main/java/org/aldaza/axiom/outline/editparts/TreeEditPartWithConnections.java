package org.aldaza.axiom.outline.editparts;

/**
 * Base class for tree EditParts of models with connections.
 */
public class TreeEditPartWithConnections extends BaseTreeEditPart {

}
