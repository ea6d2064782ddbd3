/*
 * Moves a child so it lands just before another child, or at the end when none is given; undo
 * moves it back to its recorded index.
 */
package org.aldaza.axiom.model.commands;

import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;

/**
 * A simple Command for moving children Objects within a container.
 * 
 * 
 */
public class ContainerMoveChildCommand extends Command {
	private ContainerModel list;
	private ModelWithConnections child;
	private ModelWithConnections after;
	private int oldIndex;
	
	public ContainerMoveChildCommand(ContainerModel list, ModelWithConnections child, ModelWithConnections after) {
		this.list = list;
		this.child = child;
		this.after = after;
	}

	/**
	 * Moves the child to the specified position within this list. 
	 */
	@Override
	public void execute() {
		oldIndex = list.getChildren().indexOf(child);
		int afterIndex = ((after!=null)? list.getChildren().indexOf(after) : list.getChildren().size());
		// A target equal to the current index or the one after it means no move. Example: the
		// child is at 1 and the target is before index 4; the child leaves first, so it is placed
		// at 3.
		if (oldIndex!=afterIndex && oldIndex+1!=afterIndex) {
			if (afterIndex<oldIndex) {
				list.reorderChild(child,afterIndex);
			} else {
				list.reorderChild(child, afterIndex-1);
			}
		}
	}
	
	@Override
	public void undo() {
		list.reorderChild(child,oldIndex);
	}	
}
