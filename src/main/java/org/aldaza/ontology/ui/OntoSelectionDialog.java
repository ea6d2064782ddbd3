/*
 * A dialog for choosing one element from all ontologies of an OntoStore, shown as OntoPanes
 * limited by the given filter. OK closes the dialog only when the selection is an OntologyElement
 * the filter's allowSelect accepts. getOntologySelection returns that element afterwards.
 */
package org.aldaza.ontology.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.aldaza.common.Messages;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.OntoStore;
import org.omwg.ontology.OntologyElement;

// Dialog for selecting an element from the available ontologies
public class OntoSelectionDialog extends SelectionDialog {
	private OntoStore ontoStore = null;
	private OntoFilter ontoFilter = null;
	private OntoPanes ontoPanes = null;

	private OntologyElement ontologySelection = null;

	public OntoSelectionDialog(Shell parentShell,
			OntoStore ontoStore, OntoFilter ontoFilter) {
		super(parentShell);
        this.ontoStore = ontoStore;
		this.ontoFilter = ontoFilter;
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
	}

	/**
	 * The filter is set before the store, because setting the store builds the panes. When nothing
	 * is compatible, the dialog warns, sets CANCEL and stops blocking on open. Otherwise the panes
	 * ask for about 600 by 400 pixels.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		ontoPanes = new OntoPanes(composite);
		ontoPanes.setOntoFilter(ontoFilter);
		ontoPanes.setOntoStore(ontoStore);
		
		if (ontoPanes.isEmpty()) {
		    Messages.showWarning("No compatible items are available.");
		    setReturnCode(SelectionDialog.CANCEL);
		    setBlockOnOpen(false);
		} else {
		    GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
	        gd.widthHint = 600;
		    gd.heightHint = 400;
	        ontoPanes.setLayoutData(gd);		
		    setBlockOnOpen(true);
		}
		return composite;
	}

	/**
	 * The panes are disposed before the dialog's own close runs.
	 */
	public boolean close() {
		ontoPanes.dispose();
		return super.close();
	}

	public OntologyElement getOntologySelection() {
		return ontologySelection;
	}

	/**
	 * A non-element, a null selection, or an element the filter refuses keeps the dialog open and
	 * shows a warning that includes the shell title.
	 */
	protected void okPressed() {
		Object item = ontoPanes.getSelection();
		if (item instanceof OntologyElement) {
			ontologySelection = (OntologyElement) item;
			
			if (ontoFilter.allowSelect(ontologySelection)) {
				super.okPressed();
				return;
			}
		}
		Messages.showWarning("Invalid item selected: " + getShell().getText());
	}
}
