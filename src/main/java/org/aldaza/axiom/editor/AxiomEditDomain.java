/*
 * An edit domain that adds one step to the usual double-click handling. When exactly one part is
 * selected and its model is Compactable, it runs a ChangeCompactCommand on the command stack, so
 * the change can be undone.
 */
package org.aldaza.axiom.editor;

import java.util.List;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.ui.IEditorPart;
import org.aldaza.axiom.model.Compactable;
import org.aldaza.axiom.model.commands.ChangeCompactCommand;

class AxiomEditDomain extends DefaultEditDomain {
	
	AxiomEditDomain(IEditorPart editorPart) {
		super(editorPart);
	}
	
	public void mouseDoubleClick(MouseEvent mouseEvent, EditPartViewer viewer) {
		super.mouseDoubleClick(mouseEvent, viewer);
		
		List list = viewer.getSelectedEditParts();
		// An empty or multiple selection is ignored.
		if (list.size() != 1) return;
		
		AbstractEditPart part = (AbstractEditPart)list.get(0);
		
		if (part.getModel() instanceof Compactable) {
			Compactable model = (Compactable)part.getModel();
			getCommandStack().execute(new ChangeCompactCommand(model));
		}
	}
}
