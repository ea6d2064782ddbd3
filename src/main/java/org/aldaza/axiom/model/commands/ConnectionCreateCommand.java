package org.aldaza.axiom.model.commands;

import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.model.ConnectionModel;

/**
 * A Command for creating new connections. It handles the setting of the source and target
 * of a ConnectionModel.
 * 
 */
public class ConnectionCreateCommand extends Command {

	private ConnectionModel connection;

	public ConnectionCreateCommand(ConnectionModel connection) {
		this.connection = connection;
	}
	
	/*
	 * Make sure we have everything setup we need to create a valid connection.
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		// A connection needs both ends set before it can be created.
		if (connection.getSource()==null || connection.getTarget()==null) {return false;}
		// An element may not be connected to itself.
		if (connection.getSource().equals(connection.getTarget())) {return false;}
		return true;
	}
	
	public ConnectionModel getConnection() {
		return connection;
	}
	
	@Override
	public void execute() {
		connection.attachSource();
		connection.attachTarget();
	}

	@Override
	public void undo() {
		// Detaches in the reverse order of execute: target first, then source.
		connection.detachTarget();
		connection.detachSource();
	}

}
