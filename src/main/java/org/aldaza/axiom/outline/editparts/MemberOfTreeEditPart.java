/*
 * Tree item for a member-of node, labelled with its variable name and deletable through its
 * component edit policy. The instance, value-instance and variable items extend it.
 */
package org.aldaza.axiom.outline.editparts;

import org.eclipse.gef.EditPolicy;
import org.aldaza.axiom.editor.editpolicies.DeleteMemberOfEditPolicy;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.VarNameModel;

public class MemberOfTreeEditPart extends TreeEditPartWithConnections {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Installed after super, so it holds the component role. A subclass that installs another
		// policy in the same role after calling this method replaces it.
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteMemberOfEditPolicy());
	}

	@Override
	protected void refreshVisuals() {
		MemberOfModel model = (MemberOfModel)getModel();
		VarNameModel vnm = model.getVarNameModel();
		// A member-of node without a variable-name model is labelled <noname>.
		String varName = (vnm != null ? vnm.getName() : "<noname>");
		setWidgetText(varName);
	}

}
