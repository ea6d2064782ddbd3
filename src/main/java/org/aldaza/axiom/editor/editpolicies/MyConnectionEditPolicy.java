/*
 * Answers a delete request for a connection with a ConnectionDeleteCommand that receives the
 * host's model as the connection to remove.
 */
package org.aldaza.axiom.editor.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.aldaza.axiom.model.commands.ConnectionDeleteCommand;

	public class MyConnectionEditPolicy extends ConnectionEditPolicy {
	
		protected Command getDeleteCommand(GroupRequest request) {
			ConnectionDeleteCommand command = new ConnectionDeleteCommand();
			command.setConnectionModel(getHost().getModel());
			return command;
		}
	
	}
