/*
 * Replaces the VarNameModel held by a holder and puts the previous one back on undo.
 */
package org.aldaza.axiom.model.commands;

import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.model.VarNameHolderModel;
import org.aldaza.axiom.model.VarNameModel;

/**
 * A simple Command to change the VarName property of a VarNameHolderModel.
 *
 */
public class VarNameChangeCommand extends Command {
	private VarNameModel oldVarNameModel;
	private VarNameModel newVarNameModel;
	private VarNameHolderModel holder;

	public VarNameChangeCommand(VarNameHolderModel holder, VarNameModel newVarNameModel) {
		this.holder = holder;
		this.newVarNameModel = newVarNameModel;
	}

	public VarNameHolderModel getHolder() {
		return holder;
	}
	
	@Override
	public void execute() {
		// Compared by identity; the old model is recorded only when a change actually happens.
		if (holder.getVarNameModel()!=newVarNameModel) {
			oldVarNameModel = holder.getVarNameModel();
			holder.setVarNameModel(newVarNameModel);
		}
	}
	
	@Override
	public void undo() {
		if (holder.getVarNameModel()!=oldVarNameModel) {
			holder.setVarNameModel(oldVarNameModel);
			// Cleared once restored; the next execute records the holder's current model again.
			oldVarNameModel = null;
		}
	}
}
