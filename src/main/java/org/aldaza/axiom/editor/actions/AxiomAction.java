/*
 * Base for the axiom editor's selection-driven actions. Subclasses supply a caption, an optional
 * image and a visibility test, and inherit helpers that read the current selection as a single
 * edit part or model. Enabled state defaults to the visibility test. The contents model is reached
 * through the editor captured at construction.
 */
package org.aldaza.axiom.editor.actions;

import java.util.List;

import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.AxiomEditor;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.AxiomContentsModel;

public abstract class AxiomAction extends SelectionAction {
	/**
	 * Set only when the workbench part is an AxiomEditor, otherwise null; getContentsModel reads
	 * through it.
	 */
	private AxiomEditor editor = null;

	public AxiomAction(IWorkbenchPart part) {
		super(part);
		editor = (part instanceof AxiomEditor) ? (AxiomEditor) part : null;
	}

	public void init() {
		// The id is the subclass's fully qualified name, so each concrete action gets a distinct
		// id.
		setId(getClass().getName());
		setText(getCaption());
		
		Image image = getImage();
		// Actions whose getImage returns null, such as RenameAction, get no image descriptor.
		if (image != null) {
			setImageDescriptor(ImageDescriptor.createFromImage(image));
		}
	}

	protected abstract String getCaption();
	protected abstract Image getImage();

	public abstract boolean calculateVisible();

	protected boolean calculateEnabled() {
		// Subclasses that override only calculateVisible are enabled exactly when visible.
		return calculateVisible();
	}

	protected AbstractEditPart getSelectedEditPart() {
		List list = getSelectedObjects();
		// Yields null for an empty selection, for two or more selected objects, or for a single
		// object that is not an AbstractEditPart.
		return (list.size() == 1 && (list.get(0) instanceof AbstractEditPart)) ? 
				(AbstractEditPart)list.get(0) : null;
	}

	protected AbstractModel getSelectedModel() {
		AbstractEditPart editPart = getSelectedEditPart();
		// Inherits the null from getSelectedEditPart, so callers see null whenever the selection
		// is not exactly one edit part.
		return (editPart != null) ? (AbstractModel)editPart.getModel() : null;
	}

	public AxiomContentsModel getContentsModel() {
		return editor.getContents().getAxiomContentsModel();
	}

}
