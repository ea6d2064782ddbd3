/*
 * Abstract base for member-of boxes. It adds DeleteMemberOfEditPolicy, turns model property events
 * into updates on the MemberOfFigure, and greys the figure according to isFixedInExpression. It
 * anchors incoming connections with a RatioConnectionAnchor and puts child figures into the body
 * panel. Direct editing is offered only while the model is not compact.
 */
package org.aldaza.axiom.editor.editparts;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.jface.viewers.TextCellEditor;
import org.aldaza.axiom.editor.editpolicies.DeleteMemberOfEditPolicy;
import org.aldaza.axiom.editor.figures.MemberOfFigure;
import org.aldaza.axiom.editor.figures.RatioConnectionAnchor;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.VarNameModel;

public abstract class MemberOfEditPart extends DirectEditEditPart {

	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteMemberOfEditPolicy());
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// The model is cast before the event name is checked, so every event on this part needs a
		// MemberOfModel.
		MemberOfModel model = (MemberOfModel) getModel();
		// Property names are compared as literal strings, so they must match exactly what the
		// model fires.
		if (evt.getPropertyName().equals("ID_PROPERTY_COMPACT")) {
			// Refresh compact flag of the figure:
			MemberOfFigure localFigure = (MemberOfFigure) getFigure();
			// The figure is changed only when its compact state differs from the model. The
			// model's constraint is passed along with the new flag.
			if (model.isCompact()!=localFigure.isCompact()) {
				localFigure.setCompact(model.isCompact(), model.getConstraint());
			}
		}
		else if (evt.getPropertyName().equals("ID_PROPERTY_TYPE")) {
			MemberOfFigure localFigure = (MemberOfFigure) getFigure();
			// The new value is cast to String, so this event must carry the concept name as a
			// String.
			String conceptName = (String) evt.getNewValue();  
			localFigure.setConceptName(conceptName);
		}
		else if (evt.getPropertyName().equals("ID_PROPERTY_VARNAME")) {
			MemberOfFigure localFigure = (MemberOfFigure) getFigure();
			String variableName = (String) evt.getNewValue();
			localFigure.getVarNameFigure().setText(variableName);
		}
		else if (evt.getPropertyName().equals("ID_PROPERTY_VARNAME_MODEL")) {
			MemberOfFigure localFigure = (MemberOfFigure) getFigure();
			// The new value must be a non-null VarNameModel, and its name replaces the shown
			// variable text.
			VarNameModel varNameModel = (VarNameModel) evt.getNewValue();  
			localFigure.getVarNameFigure().setText(varNameModel.getName());
		}
		else if (evt.getPropertyName().equals("ID_PROPERTY_EXISTS_FLAG")) {
			MemberOfFigure localFigure = (MemberOfFigure) getFigure();
			// The new value is unboxed from Boolean, so a null value throws NullPointerException
			// here.
			boolean existsFlag = (Boolean) evt.getNewValue();
			localFigure.getVarNameFigure().setExistsFlag(existsFlag);
		}
		else super.propertyChange(evt);
	}
	
	
	/*
	 * Refresh dependence of visual effects (enabled - disabled) from the model state
	 */
	protected void refreshVisuals() {
		super.refreshVisuals();
		MemberOfModel model = (MemberOfModel) getModel();
		MemberOfFigure localFigure = (MemberOfFigure) getFigure();
		// The enabled look tracks only isFixedInExpression. Other model state does not affect it.
		localFigure.setEnabled(model.isFixedInExpression());
	}
	
	protected void refreshTargetConnections() {
		super.refreshTargetConnections();
		// Visuals are recomputed after incoming connections are refreshed, so the enabled look is
		// updated when connections are added or removed.
		refreshVisuals();
	}

	protected AxiomDirectEditManager createDirectEditManager() {
		MemberOfModel model = (MemberOfModel) getModel();
		// The method returns null when the model is compact or the figure has no direct-edit
		// sub-figure. DirectEditEditPart then ignores the request.
		if (!model.isCompact()) {
			IFigure directEditFigure = ((MemberOfFigure) getFigure()).getDirectEditFigure();
			if (directEditFigure!=null) {
				AxiomCellEditorLocator locator = new AxiomCellEditorLocator(directEditFigure);
				return new AxiomDirectEditManager(this, TextCellEditor.class, locator);
			}
		}
		return null;
	}
	
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		// Both overloads build the same anchor, so the feedback while a connection is being drawn
		// ends where the final connection does.
		return new RatioConnectionAnchor(getFigure(), 0.3, 0);
	}	
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new RatioConnectionAnchor(getFigure(), 0.3, 0);
	}	
	
	public IFigure getContentPane() {
		MemberOfFigure localFigure = (MemberOfFigure) getFigure();
		// Child figures go into the body panel instead of the outer figure, so they lay out inside
		// the box body.
		return localFigure.getBodyPanel();
	}
	
}
