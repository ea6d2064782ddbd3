/*
 * Toolbar action of the axiom text view that asks for a file name and writes the current page's
 * text to it. It needs an open Axiom editor, asks before replacing an existing file, and reports
 * write failures in an error dialog.
 */
package org.aldaza.axiom.text.actions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.AxiomEditor;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.text.AxiomTextView;
import org.aldaza.common.Messages;
import org.aldaza.ontology.ui.OntoImages;

public class SaveAxiomTextAction extends AxiomAction {

	private AxiomTextView view = null;

	public SaveAxiomTextAction(IWorkbenchPart part) {
		super(part);
		// The part must be an AxiomTextView; run reaches the current page through it.
		view = (AxiomTextView)part;
	}

	@Override
	public void init() {
		super.init();
		this.setToolTipText("Save axiom text as a wsml file.");
	}		

	protected String getCaption() {
		return "Save axiom text";
	}

	protected Image getImage() {
		return OntoImages.getImage(OntoImages.SAVE_FILE);
	}
	
	public boolean calculateVisible() {
		return true;
	}

	@Override
	public void run() {
		AxiomEditor editor = AxiomEditorPlugin.getAxiomEditor();
		if( editor == null ) {
			return;
		}

		Shell shell = AxiomEditorPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setText("Save axiom text...");
		dialog.setFilterNames(
			new String[] { "Ontologies (*.wsml)", "All files (*.*)" });
		dialog.setFilterExtensions(
			new String[] { "*.wsml", "*.*" });

		String fileName = dialog.open();
		// A null name means the dialog was cancelled.
		if( fileName == null || fileName.length() == 0 ) {
			return;
		}
		File file = new File(fileName);
		if( file.exists() ) {
			// Answering No leaves the existing file untouched.
			if( !Messages.showQuestion(fileName + " already exists.\nDo you want to replace it?") ) {
				return;
			}
		}
		AxiomTextView.OutlinePage page = (AxiomTextView.OutlinePage)view.getCurrentPage();
		String text = page.getText();
		try {
			OutputStreamWriter os = 
				new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
			// The inner finally closes the writer, flushing the buffered bytes, even when write
			// throws; an IOException from either step reaches the catch below.
			try {
				os.write(text);
			} finally {
				os.close();
			}
		} catch(IOException ex) {
			Messages.showError("Error saving WSML text: " + ex.getMessage());
		}
	}
}
