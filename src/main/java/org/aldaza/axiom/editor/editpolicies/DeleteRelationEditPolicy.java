/*
 * Builds the delete command for a relation. Every refinement in the relation's refinable list is
 * removed with its connections and has its variable name reset. The relation itself is removed
 * only after that. The static helper is public, and DeleteVariableEditPolicy reuses it to queue
 * the same refinement deletions into its own compound command.
 */
package org.aldaza.axiom.editor.editpolicies;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.RefinableListHolder;
import org.aldaza.axiom.model.RefinableListModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.model.commands.ContainerDeleteWithConnectionsCommand;
import org.aldaza.axiom.model.commands.VarNameChangeCommand;

/**
 * Удаление отношения вместе со всеми его уточнениями.
 */
public class	DeleteRelationEditPolicy extends DeleteWithConnectionsEditPolicy {
	/**
	 * For each child of the holder's refinable list, adds two commands: removal from that list
	 * with connections, then clearing the child's variable name. An empty list adds nothing.
	 */
	public static void addDeleteRefinebleCommands(RefinableListHolder model, CompoundCommand cc) {
		RefinableListModel	list = model.getRefinableList();
		for (Iterator	iter = list.getChildren().iterator(); iter.hasNext();) {
			RefinableModel	el = (RefinableModel)iter.next();
			cc.add(new ContainerDeleteWithConnectionsCommand(list, el));
			cc.add(new VarNameChangeCommand(el, null));
		}
	}
	
	/**
	 * The refinement holder is taken from the host's model, not from the model argument, so that
	 * model must implement RefinableListHolder or the cast throws.
	 */
	protected Command createDeleteCommand(ContainerModel container, ModelWithConnections model) {
			CompoundCommand	cc = new CompoundCommand();
			// Сначала удаляем уточнения, затем саму модель.
			addDeleteRefinebleCommands((RefinableListHolder)getHost().getModel(), cc);
			cc.add(super.createDeleteCommand(container, model));
			return cc;
	}

}
