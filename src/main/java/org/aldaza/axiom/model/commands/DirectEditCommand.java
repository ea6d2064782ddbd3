/*
 * Sets an edit part's direct-edit text, reading the current text at execute time so undo restores
 * exactly what was shown before.
 */
package org.aldaza.axiom.model.commands;

import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.editor.editparts.DirectEditEditPart;

/**
 * A command which modifies the label of a DirectEditEditPart.
 */
public class DirectEditCommand extends Command {
	private String oldText;
	private String newText;
	
	private DirectEditEditPart editPart;

	public DirectEditCommand(DirectEditEditPart editPart,String newText) {
		this.editPart = editPart;
		this.newText = newText;
	}
	
	public void execute() {
		oldText = editPart.getDirectEditText();
		editPart.setDirectEditText(newText);
	}

	public void undo() {
		editPart.setDirectEditText(oldText);
	}
}
