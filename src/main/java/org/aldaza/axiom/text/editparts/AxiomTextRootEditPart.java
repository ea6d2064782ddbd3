/*
 * Root edit part of the text viewer: it holds the viewer and a single contents child, and it turns
 * every request into a command that cannot run, so no request changes the model.
 */
package org.aldaza.axiom.text.editparts;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.swt.widgets.Text;

public class AxiomTextRootEditPart extends AbstractEditPart implements RootEditPart {
	
	private EditPartViewer viewer;
	private EditPart contents;

	public Command getCommand(Request request) {
		// Every request yields an unexecutable command, so no edit goes through this viewer.
		return UnexecutableCommand.INSTANCE;
	}

	public RootEditPart getRoot() {
		return this;
	}

	public EditPartViewer getViewer() {
		return viewer;
	}

	public void setViewer(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	public DragTracker getDragTracker(Request request) {
		return null;
	}
	@Override
	protected void createEditPolicies() {}

	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {}
	
	@Override
	protected void removeChildVisual(EditPart childEditPart) {}
	
	public EditPart getContents() {
		return contents;
	}

	public void setContents(EditPart editpart) {
	    if (contents != null) {
	    	// Clears the old text before the old contents are removed, so their stale
	    	// serialization is not left showing; this is skipped when no control exists yet.
	    	if( viewer != null && viewer.getControl() != null ) {
	    		((Text)viewer.getControl()).setText("");
	    	}
	        removeChild(contents);
	    }
	    contents = editpart;
	    // Index -1 appends the new contents as the only child.
	    if (contents != null)
	        addChild(contents, -1);
	}
}
