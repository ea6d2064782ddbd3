/*
 * Turns a delete request into a command that removes the host's model, together with its
 * connections, from the container of the host's parent. The request-level method checks the parent
 * and membership, then delegates to the second overload, which subclasses override to wrap extra
 * steps around this base removal.
 */
package org.aldaza.axiom.editor.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.commands.ContainerDeleteWithConnectionsCommand;

/**
 * Примитивный класс избавления от модельного объекта вместе с соединениями
 */
public class DeleteWithConnectionsEditPolicy extends ComponentEditPolicy {
	/**
	 * Возвращает команду удаления модели, в которой соответствующие соединения 
	 * удаляются вместе с моделью вершины.
	 */

	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		AbstractModel	parentModel = (AbstractModel)getHost().getParent().getModel();
	 	// A parent model that is not a container yields no command.
	 	if(!(parentModel instanceof ContainerModel)) {
	 		return null;
	 	}
		ContainerModel		container = (ContainerModel)parentModel;
	
	
		ModelWithConnections	model =
				(ModelWithConnections)getHost().getModel();
	
		// Only a model actually listed among the container's children is deleted; otherwise null
		// is returned.
		return	container.getChildren().contains(model) ? createDeleteCommand(container, model) : null;
	}
	
	protected Command createDeleteCommand(ContainerModel container, ModelWithConnections model) {
		return new ContainerDeleteWithConnectionsCommand(container, model);
	}

}
