/*
 * Shows an operator node in the outline by the name of its operator type, with its operands as
 * tree children.
 */
package org.aldaza.axiom.outline.editparts;

import java.util.List;

import org.eclipse.gef.EditPolicy;
import org.aldaza.axiom.editor.editpolicies.DeleteWithConnectionsEditPolicy;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.settings.ImageSettings;

/**
 * The OperatorTreeEditPart represents visually the operator
 * on the Outline Page.
 */
public class OperatorTreeEditPart extends TreeEditPartWithConnections {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Deletion from the outline goes through DeleteWithConnectionsEditPolicy, installed in the
		// component role after the superclass policies.
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteWithConnectionsEditPolicy());
	}

	@Override
	protected void refreshVisuals() {
		OperatorModel model = (OperatorModel)getModel();
		setWidgetText(model.getOperatorTypeAsString());
		setWidgetImage(ImageSettings.getImage(ImageSettings.OPERATOR));

	}

	protected List getModelChildren() {
		OperatorModel model = (OperatorModel)getModel();
		// Operands are not returned as-is. They pass through getDeeperModelChildren, the same call
		// the variable item applies to its refining models.
		return getDeeperModelChildren(model.listOperands());
	}


}
