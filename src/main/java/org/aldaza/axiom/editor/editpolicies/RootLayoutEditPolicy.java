/*
 * Handles creating children by coordinates and moving or resizing them. A created model gets its
 * constraint from the request and is then added to the host container. A constraint change is
 * wrapped in a command for the child's model. Adding parts from another container and dependant
 * deletion produce no command.
 */
package org.aldaza.axiom.editor.editpolicies;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.commands.ChangeConstraintCommand;
import org.aldaza.axiom.model.commands.ContainerAddChildCommand;

/**
 * Политика размещения по координатам: создание дочерних моделей
 * и изменение их ограничений; добавление и удаление зависимых не поддерживаются.
 */ 
public class RootLayoutEditPolicy extends XYLayoutEditPolicy {
	
	/**
	 * Returning null refuses parts dragged in from another container.
	 */
	protected Command createAddCommand(EditPart child, Object constraint) {
		return null;
	}

	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		ChangeConstraintCommand	command = new ChangeConstraintCommand();
		AbstractModel			model = (AbstractModel)child.getModel();
		command.setModel(model);
		command.setConstraint(constraint);
	
		return command;
	}

	protected Command getCreateCommand(CreateRequest request) {
		Object					constraint = getConstraintFor(request);
		ModelWithConnections	model =
			(ModelWithConnections)request.getNewObject();
		// A request without a new object gives no command. Otherwise the constraint is written
		// onto the new model here, before any command runs.
		if (model != null) {
			model.setConstraint(constraint);
			ContainerModel			container =
				(ContainerModel)getHost().getModel();
			return new ContainerAddChildCommand(container, model);
		}
		return null;
	}

	protected Command getDeleteDependantCommand(Request request) {
		return null;
	}
	
}
