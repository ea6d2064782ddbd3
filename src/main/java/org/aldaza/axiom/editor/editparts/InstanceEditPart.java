/*
 * Member-of part whose figure shows the concept's prefixed name from the plugin's ontology store,
 * the model's value, the exists flag of its variable name model and the compact state.
 */
package org.aldaza.axiom.editor.editparts;

import org.eclipse.draw2d.IFigure;
import org.aldaza.axiom.editor.figures.InstanceFigure;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;

public class InstanceEditPart extends MemberOfEditPart {
	
	protected IFigure createFigure() {
		InstanceModel model = (InstanceModel) getModel();
		return new InstanceFigure (
        	AxiomEditorPlugin.ontoStore.getPrefixedName(model.getConcept()), 
        	model.getValue(),
        	model.getVarNameModel().getExistsFlag(),
        	model.isCompact()
        );
	}

	/**
	 * No editable text is offered, and the setter below discards whatever it receives.
	 */
	public String getDirectEditText() {
		return null;
	}

	public void setDirectEditText(String text) {
	}
}
