/*
 * Operator node part drawn with an OperatorFigure. refreshVisuals sets the operator label and
 * chooses the normal or disabled background. Visuals are recomputed after source or target
 * connections are refreshed and on operator-type events, and every other event goes to the
 * superclass. All four anchor methods return an EllipseAnchor on the figure.
 */
package org.aldaza.axiom.editor.editparts;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.aldaza.axiom.editor.editpolicies.DeleteWithConnectionsEditPolicy;
import org.aldaza.axiom.editor.figures.OperatorFigure;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.settings.ColorSettings;

public class OperatorEditPart extends EditPartWithConnections {

	protected IFigure createFigure() {
		return new OperatorFigure();
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy (EditPolicy.COMPONENT_ROLE, new DeleteWithConnectionsEditPolicy());
	}
	
	protected void refreshVisuals() {
		super.refreshVisuals();
		OperatorModel model = (OperatorModel) getModel();
		OperatorFigure localFigure = (OperatorFigure) getFigure();
		localFigure.setOperatorTypeAsString(model.getOperatorTypeAsString());
		// The normal background needs both enough operands and a parent. An operator with enough
		// operands but no parent, for example, is still drawn with the disabled colour.
		if (
			model.hasEnoughOperands()
			&&
			model.getParent()!=null
		) localFigure.setBackgroundColor(ColorSettings.OPERATOR_BACK);
		else localFigure.setBackgroundColor(ColorSettings.OPERATOR_BACK_DISABLED);
	}

	protected void refreshSourceConnections() {
		// Refreshing connections can change the operand count, so the colour is recomputed
		// afterwards.
		super.refreshSourceConnections();
		refreshVisuals();
	}
	
	protected void refreshTargetConnections() {
		super.refreshTargetConnections();
		refreshVisuals();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		
 		// Only the operator-type event triggers a refresh here, and any other event is passed to
 		// the superclass handler.
 		boolean refresh = false;
				
		if (evt.getPropertyName().equals("ID_PROPERTY_OPERATOR_TYPE"))
			refresh = true;
		
		if (refresh) {
			refreshVisuals();
		}
		else super.propertyChange(evt);
	}
	
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// An EllipseAnchor puts the endpoint on the ellipse that fits the figure bounds. The
		// request overloads return the same, so feedback matches the final line.
		return new EllipseAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new EllipseAnchor(getFigure());
	}
	
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	}	
	
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	}	
		
}
