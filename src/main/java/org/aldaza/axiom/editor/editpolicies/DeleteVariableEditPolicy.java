package org.aldaza.axiom.editor.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.RefinableListHolder;

/**
 * Удаление переменной: сначала удаляются все её уточнения, затем сама
 * переменная вместе с соединениями, и сбрасывается её имя.
 */
public class DeleteVariableEditPolicy extends DeleteMemberOfEditPolicy {
	protected Command createDeleteCommand(ContainerModel container, ModelWithConnections model) {
		CompoundCommand	cc = new CompoundCommand();
		// The host model must be a RefinableListHolder; refinements are queued before the variable
		// itself, and its name reset comes last.
		DeleteRelationEditPolicy.addDeleteRefinebleCommands((RefinableListHolder)getHost().getModel(), cc);
		cc.add(super.createDeleteCommand(container, model));
	
		return cc;
	}
}
