/*
 * Context-menu action that moves the selected diagram element to index 0 of the contents model's
 * child list. It is offered only for models with connections that are not refinable models.
 */
package org.aldaza.axiom.editor.actions.visual;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.RefinableModel;

public class SendToBackAction extends AxiomAction {

	public SendToBackAction(IWorkbenchPart part) {
		super(part);		
	}
	
	@Override
	public boolean calculateVisible() {
		// This uses the same visibility rule as bring-to-front, so attribute and parameter rows
		// are excluded.
		AbstractModel model = getSelectedModel();
		if (model instanceof ModelWithConnections
			&&	!(model instanceof RefinableModel)
				) return true;		
		return false;
	}
	
	public void run() {
		if (!calculateEnabled()) return;
		AbstractModel model = getSelectedModel();
		// Index 0 is the first slot whatever the list size. The other children shift up by one.
		getContentsModel().reorderChild((ModelWithConnections)model, 0);
	}
	
	@Override
	protected String getCaption() {
		return "Send to back";
	}
	
	@Override
	protected Image getImage() {
		return null;
	}
	
}
