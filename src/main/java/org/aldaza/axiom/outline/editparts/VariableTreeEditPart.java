/*
 * Shows a variable in the outline with its name and the variable image, and lets it be deleted
 * with the variable-specific policy.
 */
package org.aldaza.axiom.outline.editparts;

import java.util.List;

import org.eclipse.gef.EditPolicy;
import org.aldaza.axiom.editor.editpolicies.DeleteVariableEditPolicy;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.settings.ImageSettings;

/**
 * The VariableTreeEditPart represents visually the variable
 * on the Outline Page.
 */
public class VariableTreeEditPart extends MemberOfTreeEditPart {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Uses the same component role as the member-of delete policy installed by super, so this
		// policy replaces it.
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteVariableEditPolicy());
	}

	@Override
	protected void refreshVisuals() {
		// super sets the label to the variable name or <noname>; only the image is changed here.
		super.refreshVisuals();
		setWidgetImage(ImageSettings.getImage(ImageSettings.VARIABLE));
	}

	protected List getModelChildren() {
		VariableModel model = (VariableModel)getModel();
		// Children come in a fixed order. First come the refining models of the variable's
		// refinable list, filtered by getDeeperModelChildren, then the relations hanging off the
		// variable.
		List<ModelWithConnections> list =
				getDeeperModelChildren(model.getRefinableList().listRefiningModels());
		list.addAll(model.listChildRelations());

		return list;
	}


}
