package org.aldaza.axiom.model.commands;

import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.model.ConnectionModel;

/**
 * A Command to delete a ConnectionModel. The Command can work only
 * on ConnectionModels, not their containers. When a ConnectionModel
 * is removed, it is detached from its source and target.
 * 
 */
public class ConnectionDeleteCommand extends Command{

	private ConnectionModel connection;

	public void execute() {
		connection.detachTarget();
		connection.detachSource();
	}

	/**
	 * Accepts any Object and casts it, so anything other than a ConnectionModel fails here with a
	 * ClassCastException.
	 */
	public void setConnectionModel(Object model) {
		connection = (ConnectionModel) model;
	}

	public void undo() {
		// Reattaches in the same order ConnectionCreateCommand.execute uses: source, then target.
		connection.attachSource();
		connection.attachTarget();
	}
}
