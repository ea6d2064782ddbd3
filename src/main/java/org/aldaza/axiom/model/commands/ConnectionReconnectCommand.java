/*
 * Moves one or both ends of an existing connection, with undo. Callers give the new ends through
 * the setters before canExecute and execute; execute records the old ends, then detaches, switches
 * and reattaches both ends, and undo does the same with the recorded ends, so it must follow
 * execute.
 */
package org.aldaza.axiom.model.commands;

import org.eclipse.gef.commands.Command;
import org.aldaza.axiom.model.ConnectionModel;
import org.aldaza.axiom.model.ModelWithConnections;

/**
 * A Command to move one or both ends of an existing connection to other models.
 * 
 */
public class ConnectionReconnectCommand extends Command {
	private ConnectionModel connection;
	private ModelWithConnections newSource = null;
	private ModelWithConnections newTarget = null;
	/**
	 * Filled only by execute, so that undo can restore both ends; both stay null until execute has
	 * run.
	 */
	private ModelWithConnections oldSource = null;
	private ModelWithConnections oldTarget = null;

	public ConnectionReconnectCommand(ConnectionModel connection) {
		this.connection = connection;
	}

	public void setNewSource(ModelWithConnections newSource) {
		this.newSource = newSource;
	}

	public void setNewTarget(ModelWithConnections newTarget) {
		this.newTarget = newTarget;
	}

	/**
	 * Both ends of the moved connection must exist and differ.
	 */
	@Override
	public boolean canExecute() {
		// An end with no new model keeps the connection's current one, so moving only the target
		// checks the new target against the current source.
		ModelWithConnections source = (newSource != null) ? newSource : connection.getSource();
		ModelWithConnections target = (newTarget != null) ? newTarget : connection.getTarget();
		if (source == null || target == null) {return false;}
		if (source.equals(target)) {return false;}
		return true;
	}

	@Override
	public void execute() {
		oldSource = connection.getSource();
		oldTarget = connection.getTarget();
		// Both ends are detached, even when only one moves, and both are attached again after the
		// change.
		connection.detachSource();
		connection.detachTarget();
		if (newSource != null) connection.setSource(newSource);
		if (newTarget != null) connection.setTarget(newTarget);
		connection.attachSource();
		connection.attachTarget();
	}

	@Override
	public void undo() {
		connection.detachSource();
		connection.detachTarget();
		connection.setSource(oldSource);
		connection.setTarget(oldTarget);
		connection.attachSource();
		connection.attachTarget();
	}
}
