/*
 * Removes a child from its container and records the child's list position, so undo reinserts it
 * at that same index rather than appending it at the end.
 */
package org.aldaza.axiom.model.commands;

import java.security.InvalidParameterException;

import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;

/**
 * A simple Command to remove a child from its parent Container.
 * 
 */
public class ContainerDeleteChildCommand extends Command {
	private ContainerModel container;
	private ModelWithConnections model;
	private int oldIndex;

	protected AbstractModel getModel() {
		return model;
	}

	public ContainerDeleteChildCommand(ContainerModel container, ModelWithConnections model) {
		// Construction fails at once when the model is not a current child, so execute normally
		// finds an index of zero or more.
		if (!container.getChildren().contains(model)) {
			throw new InvalidParameterException("Trying to delete a non existant child!");
		}
		this.container = container;
		this.model = model;
	}

	@Override
	public void execute() {
		oldIndex = container.getChildren().indexOf(model);
		if (oldIndex >= 0) container.removeChild(model);
	}

	@Override
	public void undo() {
		if (oldIndex >= 0) container.addChild(oldIndex, model);
	}
}
