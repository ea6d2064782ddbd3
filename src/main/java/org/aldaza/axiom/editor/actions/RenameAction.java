/*
 * Starts in-place renaming of a selected variable by sending a DirectEditRequest to its edit part.
 * Enabled state follows the inherited rule, so it applies only when exactly one VariableModel is
 * selected.
 */
package org.aldaza.axiom.editor.actions;

import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.model.VariableModel;

public class RenameAction extends AxiomAction {
	
	
	public RenameAction(IWorkbenchPart part) {
		super(part);
	}
	
	
	public boolean calculateVisible() {
		return getSelectedModel() instanceof VariableModel;
	}
	
	
	@Override
	public void run() {
		if (!calculateEnabled()) return;
		
		AbstractEditPart part = getSelectedEditPart();
		Request req = new DirectEditRequest(); 
		// The edit part handles the request itself; nothing in this action changes the model.
		part.performRequest(req);
	}
	
	
	protected String getCaption() {
		return "Rename...";
	}
	
	
	protected Image getImage() {
		return null;
	}

}
