/*
 * Base for edit parts whose text can be edited in place. It installs
 * DirectEditWithConnectionsPolicy and answers a direct-edit request by showing a lazily created
 * manager. Subclasses supply the text through getDirectEditText and setDirectEditText and may
 * override createDirectEditManager.
 */
package org.aldaza.axiom.editor.editparts;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.jface.viewers.TextCellEditor;
import org.aldaza.axiom.editor.editpolicies.DirectEditWithConnectionsPolicy;

public abstract class DirectEditEditPart extends EditPartWithConnections {

    /**
     * This stays null until the first direct-edit request. After a manager is created it is reused
     * for later requests.
     */
    private AxiomDirectEditManager directManager = null;
    
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy (EditPolicy.DIRECT_EDIT_ROLE, new DirectEditWithConnectionsPolicy());
	}
	
	public abstract String getDirectEditText();
	public abstract void setDirectEditText(String text);
	
	public void performRequest(Request req) {
		if (req.getType().equals(RequestConstants.REQ_DIRECT_EDIT)) {
			// A subclass may return null here, as MemberOfEditPart does for compact figures. The
			// request is then ignored, and creation is tried again on the next request.
			if (directManager == null) directManager = createDirectEditManager();
			if (directManager != null) directManager.show();
		} else super.performRequest(req);
	}

	protected AxiomDirectEditManager createDirectEditManager() {
		// By default the editor is placed over the part's whole figure.
		AxiomCellEditorLocator locator = new AxiomCellEditorLocator(getFigure());
		return new AxiomDirectEditManager(this, TextCellEditor.class, locator);
	}
	
}
