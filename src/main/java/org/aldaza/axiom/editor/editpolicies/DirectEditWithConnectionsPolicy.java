package org.aldaza.axiom.editor.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.aldaza.axiom.editor.editparts.DirectEditEditPart;
import org.aldaza.axiom.model.commands.DirectEditCommand;

	/**
	 * Политика прямого редактирования, создающая DirectEditCommand
	 * со значением из редактора ячейки.
	 */
public class	DirectEditWithConnectionsPolicy extends DirectEditPolicy {

	/**
	 * The host must be a DirectEditEditPart and the cell editor value a String, or the casts fail.
	 */
	protected Command getDirectEditCommand(DirectEditRequest request) {
		return	new DirectEditCommand((DirectEditEditPart)getHost(),
			(String)request.getCellEditor().getValue()
		);
	}

	// Текущее значение во время редактирования не показывается.
	protected void showCurrentEditValue(DirectEditRequest request) {
	}
	  
}
