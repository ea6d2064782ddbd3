/*
 * JFace action that lets the user pick a WSML file in an SWT open dialog and passes the chosen
 * path to the owning view's ontology loader. The constructor sets the id, label, icon and tooltip,
 * and run repeats the whole dialog-and-load step each time the action fires.
 */
package org.aldaza.ontology.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.aldaza.ontology.ui.OntoImages;
import org.aldaza.ontology.ui.OntoView;

public class OpenOntologyAction extends Action{
	private OntoView owner = null;
	
	public OpenOntologyAction(OntoView owner){
		this.owner = owner;
		setId(getClass().getName());
		setText("Open ontology");
		setImageDescriptor(ImageDescriptor.createFromImage(OntoImages.getImage(OntoImages.OPEN_FILE)));
		setToolTipText("Loads ontologies stored in a wsml file.");
	}
	
	public void run(){
		FileDialog dialog = new FileDialog(owner.getSite().getShell(), SWT.OPEN);
		dialog.setText("Open ontology...");
		dialog.setFilterNames(new String[] {"Ontologies (*.wsml)", "All files (*.*)"});
		dialog.setFilterExtensions(new String[] {"*.wsml", "*.*"});
		String path = dialog.open();
		// dialog.open returns null when the user cancels, so nothing is loaded in that case.
		if (path != null && path.length() > 0){
			owner.getOntoLoader().loadOntologiesFromFile(path, false);
		}
	}
}
