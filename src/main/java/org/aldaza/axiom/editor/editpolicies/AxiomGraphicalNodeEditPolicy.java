package org.aldaza.axiom.editor.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.aldaza.axiom.model.ConnectionModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.commands.ConnectionCreateCommand;
import org.aldaza.axiom.model.commands.ConnectionReconnectCommand;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.operations.SemanticConsistence;

public class AxiomGraphicalNodeEditPolicy extends
		GraphicalNodeEditPolicy {
	

	/**
	 * Returns the Command to complete a Connection.
	 * This method is called when the mouse is released over the target of the given CreateConnectionRequest. 
	 * The command returned should be able to connect the two EditParts 
 *		(given by {@link CreateConnectionRequest#getSourceEditPart() getSourceEditPart()}
 *		 and {@link CreateConnectionRequest#getTargetEditPart() getTargetEditPart()}).
		 * In most cases, this is the command created by the create request
	 * {@link #getConnectionCreateCommand(CreateConnectionRequest) getConnectionCreateCommand}.
	 * <P>
  *     Overridden. Puts the command into variable name setting sequence.
	 */
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		// Both endpoints come from the request and are cast to ModelWithConnections, so any source
		// or target edit part must carry such a model or this throws ClassCastException.
		ModelWithConnections	src = (ModelWithConnections)
			request.getSourceEditPart().getModel();
	 	ModelWithConnections	dst = (ModelWithConnections)
			request.getTargetEditPart().getModel();
	    // The source must accept one more outgoing link and the target one more incoming link;
	    // returning null makes GEF show the gesture as not allowed.
	    if (!(SemanticConsistence.allowMoreChildren(src)
				&& SemanticConsistence.allowMoreParents(dst)))
	    	return null;
	    if (!SemanticConsistence.allowConnection(src, dst))
	    	return null;
 	    // Reuses the command stored by getConnectionCreateCommand on the first click, so that
 	    // method must have set the start command before this runs.
 	    ConnectionCreateCommand	connCommand = (ConnectionCreateCommand)
			request.getStartCommand();
		ConnectionModel			conn = connCommand.getConnection();
		// The target is set only here, after every check has passed, so a refused drop leaves the
		// connection without a target.
		conn.setTarget(dst);
 		// The returned command wraps the connection command with the variable name spreading
 		// steps, so it is not the bare create command.
 		return ModelOperations.addSpreadVarNameCommands(connCommand, src, dst);

	}

	
	/**
	* Returns the Command to create a new "Connection". 
	* This method is called with the first click of a connection creation gesture.
	* ("first click" is relative to the tool that is being used - select two nodes and then)
	* Should return null if a connection cannot be started from the source editpart.
 	* See the Request documentation for details on which request properties are available
	* for creating the Command.
	*  <P>
  * Overridden.  Tests if a new connection can be attached to the source editpart 
	 * and if connection is allowed in general
	 * @return null or the command to be excuted
	 */

	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		ModelWithConnections	src = (ModelWithConnections)
			this.getHost().getModel();
	    if (!SemanticConsistence.allowMoreChildren(src))
	    	return null;
		ConnectionModel conn =
	 		(ConnectionModel)request.getNewObject();
 		conn.setSource(src);
		ConnectionCreateCommand	command =
	 		new ConnectionCreateCommand(conn);
		request.setStartCommand(command);
		return command;
	}

		/**
		 * Отработка перевода входа с одного класса/функции на другой.
		 */

	protected	Command	getReconnectTargetCommand(ReconnectRequest request) {
		ConnectionModel			connection = (ConnectionModel)request.getConnectionEditPart().getModel();
		ModelWithConnections	src = connection.getSource();
		ModelWithConnections	dst = (ModelWithConnections)request.getTarget().getModel();
	    // Only the target changes, so only the new target's parent capacity is checked; the source
	    // keeps its child count.
	    if (!SemanticConsistence.allowMoreParents(dst))
	    	return null;
	    if (!SemanticConsistence.allowConnection(src, dst))
	    	return null;
		// Сначала переприсоединение, а уже потом заказываем установку параметров
		ConnectionReconnectCommand connCommand =
		    new ConnectionReconnectCommand(connection);
		connCommand.setNewTarget(dst);
	    return	ModelOperations.addSpreadVarNameCommands(connCommand, src, dst);
	}

	protected	Command	getReconnectSourceCommand(ReconnectRequest request) {
		ConnectionModel			connection = (ConnectionModel)request.getConnectionEditPart().getModel();
		ModelWithConnections	src = (ModelWithConnections)request.getTarget().getModel();
		ModelWithConnections	dst = connection.getTarget();
	    // Only the source changes, so only the new source's capacity for children is checked; the
	    // target keeps its parent count.
	    if (!SemanticConsistence.allowMoreChildren(src))
	    	return null;
	    if (!SemanticConsistence.allowConnection(src, dst))
	    	return null;
		// Сначала переприсоединение, а уже потом заказываем установку параметров
		ConnectionReconnectCommand connCommand =
		    new ConnectionReconnectCommand(connection);
		connCommand.setNewSource(src);
	    return	ModelOperations.addSpreadVarNameCommands(connCommand, src, dst);
	}
        
}
