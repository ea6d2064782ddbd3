package org.aldaza.axiom.editor.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.aldaza.axiom.editor.editpolicies.MyConnectionEditPolicy;

/**
 * Base edit part for the connections; subclasses decorate and route the line.
 */
public class AxiomConnectionEditPart extends AbstractConnectionEditPart {

	/**
	 * A plain line; subclasses override this to add decorations or routing.
	 */
	protected IFigure createFigure() {
		return new PolylineConnection();
	}

	/**
	 * Connections can be deleted and their ends dragged to other nodes.
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new MyConnectionEditPolicy());
		// Shows handles on both ends of a selected connection so they can be dragged.
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
	}

}
