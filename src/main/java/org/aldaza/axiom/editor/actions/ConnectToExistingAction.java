/*
 * Starts an interactive connection from the single selected node to an existing node. It is shown
 * for any model with connections. It is enabled only when the edit part supports connections and
 * SemanticConsistence permits another child.
 */
package org.aldaza.axiom.editor.actions;

import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.AxiomConnectionTool;
import org.aldaza.axiom.editor.editparts.EditPartWithConnections;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.axiom.settings.ImageSettings;

public class ConnectToExistingAction extends AxiomAction {
	
	public  ConnectToExistingAction(IWorkbenchPart part) {
		super(part);
	}
	
	
	public boolean calculateVisible() {
		AbstractModel model = getSelectedModel();
		// A null model, meaning no single selection, is not an instance, so the action is hidden.
		return model instanceof ModelWithConnections;
	}
	
	
	public boolean calculateEnabled() {
		AbstractEditPart editPart = getSelectedEditPart();
		// The instanceof check comes before the cast to ModelWithConnections, so the semantic test
		// only runs on a part of the right kind.
		if (editPart instanceof EditPartWithConnections) { 
			if (SemanticConsistence.allowMoreChildren(
					(ModelWithConnections)getSelectedModel())) {
				return true;
			}
		}
		return false;
	}
	
	
	protected String getCaption() {
		return "Connect to...";
	}
	
	protected Image getImage() {
		return ImageSettings.getImage(ImageSettings.CONNECTION);
	}
	
	@Override
	public void run() {
		// Rechecks the enable rules, because run can be reached after the selection has changed.
		if (!calculateEnabled()) return;
		EditPartWithConnections sourcePart = 
			(EditPartWithConnections)getSelectedEditPart();
		
		// The new tool instance is not stored; creating it with the source part is the whole
		// effect of this method.
		new AxiomConnectionTool(sourcePart);
	}

}
