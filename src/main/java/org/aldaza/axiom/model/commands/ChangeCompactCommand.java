/*
 * Undoable command that flips a Compactable model's compact flag; undo flips it again, restoring
 * the prior state.
 */
package org.aldaza.axiom.model.commands;

import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.model.Compactable;

public class ChangeCompactCommand extends Command {
	private Compactable model;

	public ChangeCompactCommand(Compactable model) {
		this.model = model;
	}
	
	@Override
	public void execute() {
		model.setCompact(!model.isCompact());
	}
	@Override
	public void undo() {
		execute();
	}
}
