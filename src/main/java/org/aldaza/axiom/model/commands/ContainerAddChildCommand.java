package org.aldaza.axiom.model.commands;

import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;

/**
 * The Command used by ContainerModel to handle the creation of
 * AbstractModel children. If no preceding child is specified, the child
 * is added to the end of the List.
 * 
 */
public class ContainerAddChildCommand extends Command {
	private ContainerModel container = null;
	private ModelWithConnections model = null;
	private ModelWithConnections after = null;
	
	public ContainerAddChildCommand(ContainerModel container, ModelWithConnections model) {
		this.container = container;
		this.model = model;
	}

	public ContainerAddChildCommand(ContainerModel container, ModelWithConnections model, ModelWithConnections after) {
		this(container, model);
		this.after = after;
	}

	/**
	 * Appends the child to the children List if there was no preceding child specified.
	 * Inserts the child right after the specified one otherwise.
	 */
	@Override
	public void execute() {
		if (after==null) {
			container.addChild(model);
		} else {
			// If after is not among the children, indexOf gives -1 and the child is inserted at
			// index 0.
			int indexAfter = container.getChildren().indexOf(after);
			// Inserts just behind the preceding child: with after at index 2, the new child goes
			// to index 3.
			container.addChild(indexAfter+1, model);
		}
	}

	@Override
	public void undo() {
		// Undo removes the child itself, so it needs no record of the index it was inserted at.
		container.removeChild(model);
	}
}
