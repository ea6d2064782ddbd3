package org.aldaza.axiom.editor.actions.ontology;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.ui.OntoSelectionDialog;
import org.omwg.ontology.OntologyElement;

/**
 * Base for the actions that let the user pick an element of the loaded ontologies. The subclass
 * supplies the dialog's title and filter and receives the chosen element; cancelling the dialog
 * changes nothing.
 */
public abstract class SelectFromOntologyAction extends AxiomAction {

	public SelectFromOntologyAction(IWorkbenchPart part) {
		super(part);
	}


	/**
	 * The title of the selection dialog.
	 */
	protected abstract String getSelectionDialogTitle();

	/**
	 * The filter deciding which ontology elements the dialog shows and which may be chosen. A new
	 * filter is made for every run, from the current selection.
	 */
	protected abstract OntoFilter createOntoFilter();

	/**
	 * Called with the element the user chose, once the dialog was closed with OK.
	 */
	protected abstract void onOkPressed(OntologyElement element);


	@Override
	public void run() {
		if (!calculateEnabled()) return;

		Shell shell = getWorkbenchPart().getSite().getShell();
		// The filter is built now, from the current selection.
		OntoSelectionDialog dialog = new OntoSelectionDialog(shell,
				AxiomEditorPlugin.ontoStore, createOntoFilter());
		dialog.setTitle(getSelectionDialogTitle());

		// Cancel, or a dialog that gave no result, leaves the diagram unchanged.
		if (dialog.open() != Window.OK) {
			// With no compatible items the dialog returns at once, without blocking, and is still
			// open.
			if (dialog.getShell() != null && !dialog.getShell().isDisposed())
				dialog.close();
			return;
		}

		OntologyElement selection = dialog.getOntologySelection();
		// OK with no element chosen does nothing.
		if (selection != null)
			onOkPressed(selection);
	}

}
