/*
 * Keeps the text view's Text control in step with the editor contents by observing them and
 * rewriting the whole text on each change notification.
 */
package org.aldaza.axiom.text.editparts;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.swt.widgets.Text;
import org.aldaza.axiom.editor.AxiomEditorContents;
import org.aldaza.common.Util;

public class AxiomTextContentsEditPart extends AbstractEditPart implements Observer {

	private AxiomEditorContents editorContents = null;
	
	public AxiomTextContentsEditPart(AxiomEditorContents editorContents) {
		this.editorContents = editorContents;
	}

	@Override
	public void activate() {
		super.activate();
		// The part is registered only while active; deactivate removes it first, so no update
		// arrives after the part leaves the viewer.
		editorContents.addObserver(this);
	}	

	@Override
	public void deactivate() {
		editorContents.deleteObserver(this);
		super.deactivate();
	}

	public void update(Observable o, Object arg) {
		refreshVisuals();
	}

	@Override
	protected void createEditPolicies() {}

	@Override
	protected void addChildVisual(EditPart child, int index) {}

	@Override
	protected void refreshVisuals() {
		// Before the part is attached to a viewer there is no control to write into.
		if( getViewer() == null) return;

		// Serializes the whole enclosing web service each time, not just what changed; a null
		// result becomes an empty string.
		String text = 
			Util.serialize(editorContents.createEnclosingWebService());

		Text control = (Text)getViewer().getControl();
		control.setText(text);
	}

	@Override
	protected void removeChildVisual(EditPart child) {}

	public DragTracker getDragTracker(Request request) {
		return null;
	}	
}
