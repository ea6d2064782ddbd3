package org.aldaza.axiom.editor.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.requests.BendpointRequest;

/**
 * Bendpoint policy for arrow connections. The models keep no bendpoints, so no bendpoint request
 * gives a command: the handles show, but the line keeps its shape.
 */
public class MyBendpointEditPolicy extends BendpointEditPolicy {

	/**
	 * A null command means GEF does not execute the request, so nothing reaches the undo stack.
	 */
	protected Command getCreateBendpointCommand(BendpointRequest request) {
		return null;
	}

	protected Command getDeleteBendpointCommand(BendpointRequest request) {
		return null;
	}

	protected Command getMoveBendpointCommand(BendpointRequest request) {
		return null;
	}

}
