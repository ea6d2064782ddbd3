/*
 * Inserts a NOT operator into a connection. It is refused only when either end is already a NOT,
 * so a NOT is never spliced in directly next to another NOT.
 */
package org.aldaza.axiom.editor.actions.connections;

import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.model.ConnectionModel;
import org.aldaza.axiom.model.OperatorModel;

public class InsertOperatorNotAction extends InsertOperatorAction {
	
	public InsertOperatorNotAction(IWorkbenchPart part) {
		super(part);
	}
	
	@Override
	protected boolean calculateEnabled() {
		// The inherited check guarantees a ConnectionModel is selected before the cast on the next
		// line.
		if (!super.calculateEnabled()) return false;
		ConnectionModel conn = (ConnectionModel)getSelectedModel();
		if (isAnyEndSameOperator(conn)) return false;
		
		return true;
	}

	@Override
	protected int getOperatorType() {
		return OperatorModel.OPERATOR_NOT;
	}

}
