package org.aldaza.axiom.model.commands;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.model.AbstractModel;

/**
 * A Command to move or resize a model: it changes the model's layout constraint.
 * 
 */
public class ChangeConstraintCommand extends Command {
	private AbstractModel model;
	private Object newConstraint;
	private Object oldConstraint;

	public void setModel(AbstractModel model) {
		this.model = model;
	}

	public void setConstraint(Object constraint) {
		newConstraint = copy(constraint);
	}

	/**
	 * Models may change the rectangle they are given, so each one gets its own copy.
	 */
	private static Object copy(Object constraint) {
		if (constraint instanceof Rectangle) {
			return ((Rectangle) constraint).getCopy();
		}
		return constraint;
	}

	@Override
	public void execute() {
		// The old constraint is taken at execute, not at setup, so a redo after undo starts from
		// the current state.
		oldConstraint = copy(model.getConstraint());
		// Each call passes a fresh copy, so a model that alters its rectangle cannot change
		// newConstraint before a redo.
		model.setConstraint(copy(newConstraint));
	}

	@Override
	public void undo() {
		model.setConstraint(copy(oldConstraint));
	}
}
