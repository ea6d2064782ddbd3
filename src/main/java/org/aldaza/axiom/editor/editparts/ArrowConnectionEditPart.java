/*
 * Connection part that adds an arrowhead at the target end of the inherited polyline. It also
 * installs MyBendpointEditPolicy so the user can bend the line.
 */
package org.aldaza.axiom.editor.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.aldaza.axiom.editor.editpolicies.MyBendpointEditPolicy;

public class ArrowConnectionEditPart extends AxiomConnectionEditPart {
	
	protected IFigure createFigure() {
		PolylineConnection connection =(PolylineConnection)super.createFigure(); 
		PolygonDecoration dec = new PolygonDecoration();
		// The default triangle template is scaled to 12 pixels long and 3 pixels each side of the
		// line, giving an arrowhead 6 pixels wide.
		dec.setScale(12, 3);
		connection.setTargetDecoration(dec);
		return connection;
	}
	
	protected void createEditPolicies() {
		// The superclass policies are installed first, so the bendpoint role here is added on top
		// of them.
		super.createEditPolicies();
		
		installEditPolicy(EditPolicy.CONNECTION_BENDPOINTS_ROLE, new MyBendpointEditPolicy());
	}
	
}
