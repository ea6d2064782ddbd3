/*
 * Deletes from a selected variable's attribute list every attribute that has no variable name
 * model. The deletions are gathered into one CompoundCommand and handed to
 * ModelOperations.executeCommand, so they run as a single command rather than as separate ones.
 */
package org.aldaza.axiom.editor.actions.visual;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.model.AttributeListModel;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.model.commands.ContainerDeleteChildCommand;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.ontology.ui.OntoImages;

public class HideUnusedAttributes extends AxiomAction {

	public HideUnusedAttributes (IWorkbenchPart part) {
		super(part);		
	}

	@Override
	public boolean calculateVisible() {
		return getSelectedModel() instanceof VariableModel;
	}
	
	public void run() {
		if (!calculateEnabled()) return;
		VariableModel selectedModel = (VariableModel) getSelectedModel();
		AttributeListModel list = selectedModel.getRefinableList();
		
		CompoundCommand compoundCommand = new CompoundCommand();
		// Commands are only collected in this loop and run after it ends, so the list being
		// iterated is not changed during the iteration.
		for (ModelWithConnections child : list.getChildren()) {
			// The cast expects every child of the attribute list to be an AttributeModel. Any
			// other child type throws ClassCastException.
			AttributeModel childModel = (AttributeModel) child;
			// An attribute counts as unused when no variable name model is bound to it. Those with
			// a binding are kept.
			if (childModel.getVarNameModel()==null) {
				Command cmd = new ContainerDeleteChildCommand(list, childModel);
				compoundCommand.add(cmd);
			}
		}
		ModelOperations.executeCommand(compoundCommand);
	}
	
	@Override
	protected String getCaption() {
		return "Hide Unused Attributes";
	}

	@Override
	protected Image getImage() {
		// The icon reuses the disabled new-attribute image.
		return OntoImages.getImage(OntoImages.ATTRIBUTE_NEW_DISABLED);
	}
	
}
