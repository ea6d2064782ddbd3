/*
 * Fixes the created operator's type to NOT.
 */
package org.aldaza.axiom.editor.actions.contents;

import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.model.OperatorModel;

public class CreateOperatorNotAction extends CreateOperatorAction {
	
	public CreateOperatorNotAction(IWorkbenchPart part) {
		super(part);
	}
	
	@Override
	protected int getOperatorType() {
		return OperatorModel.OPERATOR_NOT;
	}
	
}
