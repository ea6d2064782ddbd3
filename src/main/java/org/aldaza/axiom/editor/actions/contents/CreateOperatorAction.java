/*
 * Adds a new, unconnected operator of a subclass-chosen type to the diagram and links it to the
 * axiom root. It is offered when the contents or root model is the single selection. The caption
 * and the creation both derive from getOperatorType.
 */
package org.aldaza.axiom.editor.actions.contents;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.settings.ImageSettings;

public abstract class CreateOperatorAction extends AxiomAction {
	
	
	public CreateOperatorAction(IWorkbenchPart part) {
		super(part);
	}
	
	
	@Override
	public boolean calculateVisible() {
		AbstractModel model = getSelectedModel();
		// Any other selection, including none (a null model), hides the action.
		if (!(model instanceof AxiomContentsModel) && !(model instanceof AxiomRootModel))
					return false;
		return true;
	}
	
	
	protected abstract int getOperatorType();
	
	
	@Override
	public void run() {
		// Rechecks the enable rules, because run can be reached after the selection has changed.
		if (!calculateEnabled()) return;
		
		// The operator is built by the contents model's factory, with a null second argument, in
		// the same way InsertOperatorAction builds one.
		OperatorModel model = getContentsModel().getFactory().
			createOperator(getOperatorType(), null);
		
		ModelOperations.createAndConnectToAxiomRoot(model);
	}


	@Override
	protected String getCaption() {
		// The caption appends the type's string form from OperatorModel, so each subclass gets its
		// own menu text.
		return "Add operator " + OperatorModel.getOperatorTypeAsString(getOperatorType());
	}


	@Override
	protected Image getImage() {
		return ImageSettings.getImage(ImageSettings.OPERATOR);
	}

}
