/*
 * Context-menu action that moves the selected diagram element to the last index of the contents
 * model's child list. It is offered only for models with connections that are not refinable
 * models.
 */
package org.aldaza.axiom.editor.actions.visual;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.RefinableModel;

public class BringToFrontAction extends AxiomAction {

	public BringToFrontAction(IWorkbenchPart part) {
		super(part);		
	}
	
	@Override
	public boolean calculateVisible() {
		AbstractModel model = getSelectedModel();
		// Refinable models are excluded even though they have connections, so attribute and
		// parameter rows never show this action.
		if (model instanceof ModelWithConnections
			&&	!(model instanceof RefinableModel)
				) return true;		
		return false;
	}
	
	public void run() {
		// The action returns silently when it is not enabled.
		if (!calculateEnabled()) return;
		AbstractModel model = getSelectedModel();
		// The target index is the last slot. With five children, for example, size()-1 = 4.
		getContentsModel().reorderChild((ModelWithConnections)model, getContentsModel().getChildren().size()-1);
	}
	
	@Override
	protected String getCaption() {
		return "Bring to front";
	}
	
	@Override
	protected Image getImage() {
		return null;
	}
	
}
