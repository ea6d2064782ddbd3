/*
 * Inserts an AND operator into a connection. It is refused when either end is already an AND, or
 * when the connection's source has any chain origins.
 */
package org.aldaza.axiom.editor.actions.connections;

import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.model.ConnectionModel;
import org.aldaza.axiom.model.OperatorModel;

public class InsertOperatorAndAction extends InsertOperatorAction {
	
	public InsertOperatorAndAction(IWorkbenchPart part) {
		super(part);
	}
	
	protected boolean calculateEnabled() {
		
		if (!super.calculateEnabled()) return false;
		
		// The cast holds because super.calculateEnabled only passes when the selected model is a
		// ConnectionModel.
		ConnectionModel conn = (ConnectionModel)getSelectedModel();
		
		if (isAnyEndSameOperator(conn)) return false;
		// Any non-empty result from listChainOrigins on the source disables the action, so a size
		// of one counts the same as ten.
		if (conn.getSource().listChainOrigins().size() != 0) return false;
		
		return true;
		
	}


	@Override
	protected int getOperatorType() {
		return OperatorModel.OPERATOR_AND;
	}

}
