/*
 * Splices a new operator node into a selected connection, so that A -> B becomes A -> operator ->
 * B. The connection keeps its source and is retargeted to the operator, and a second connection
 * runs from the operator to the old target. Subclasses fix the operator type and add their own
 * enable rules. They use isAnyEndSameOperator to reject a connection that already touches an
 * operator of the same type.
 */
package org.aldaza.axiom.editor.actions.connections;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.editor.editparts.AxiomConnectionEditPart;
import org.aldaza.axiom.model.ConnectionModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.commands.ConnectionReconnectCommand;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.settings.ImageSettings;

public abstract class InsertOperatorAction extends AxiomAction {

	public InsertOperatorAction(IWorkbenchPart part) {
		super(part);
	}
	
	
	public boolean calculateVisible() {
		return getSelectedModel() instanceof ConnectionModel;
	}
	
	
	/**
	 * Returns true when either end is an OperatorModel whose type equals this action's type. For
	 * example, an AND action on a connection from an AND operator to a variable returns true.
	 */
	protected boolean isAnyEndSameOperator(ConnectionModel conn) {
		if (conn.getSource() instanceof OperatorModel) {
			OperatorModel operator = (OperatorModel)conn.getSource();
			if (operator.getOperatorType() == getOperatorType()) {
				return true;
			}
		}
		if (conn.getTarget() instanceof OperatorModel) {
			OperatorModel operator = (OperatorModel)conn.getTarget();
			if (operator.getOperatorType() == getOperatorType()) {
				return true;
			}
		}
		return false;
	}
	
	
	protected abstract int getOperatorType();
	
	
	@Override
	public void run() {
		if (!calculateEnabled()) return;
		
		// The cast is only reached after calculateEnabled passed, and that test includes the
		// inherited check that a ConnectionModel is selected.
		AxiomConnectionEditPart connectionEditPart =
			(AxiomConnectionEditPart)getSelectedEditPart();
		
		ConnectionModel connectionModel =
			(ConnectionModel)connectionEditPart.getModel();
		
		OperatorModel operatorModel = getContentsModel().getFactory().
			createOperator(getOperatorType(), null);
		
		Command createCommand = ModelOperations.getCreateCommand(operatorModel);
		
		// Places the new operator at the midpoint of the selected connection's figure.
		operatorModel.setConstraint(ModelOperations.getMiddleOf(connectionEditPart));
		
		// The old target is read before any command runs, because executing the reconnect command
		// moves the target to the operator.
		ModelWithConnections oldTarget = connectionModel.getTarget();
		
		ConnectionReconnectCommand reconnectCommand =
			new ConnectionReconnectCommand(connectionModel);
		reconnectCommand.setNewTarget(operatorModel);
		
		Command connectCommand = ModelOperations.
			getConnectionCommand(operatorModel, oldTarget);
		
		// The order matters: the operator is created first, then the connection is retargeted to
		// it, then the operator is linked to the old target. All three execute and undo as one
		// unit.
		CompoundCommand compoundCommand = new CompoundCommand();
		compoundCommand.add(createCommand);
		compoundCommand.add(reconnectCommand);
		compoundCommand.add(connectCommand);
		
		ModelOperations.executeCommand(compoundCommand);
		
	}


	protected String getCaption() {
		return "Insert operator " + OperatorModel.getOperatorTypeAsString(getOperatorType());
	}


	protected Image getImage() {
		return ImageSettings.getImage(ImageSettings.OPERATOR);
	}
	
}
