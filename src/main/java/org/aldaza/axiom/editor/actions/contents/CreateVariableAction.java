/*
 * Adds a variable whose type is an ontology concept. It is offered when the contents or root model
 * is the single selection. SelectFromOntologyAction receives a title and an OntoFilter that lists
 * concepts and attributes. The chosen concept becomes a model via the contents factory and is
 * connected to the axiom root.
 */
package org.aldaza.axiom.editor.actions.contents;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.ontology.SelectFromOntologyAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.settings.ImageSettings;
import org.aldaza.ontology.OntoFilter;
import org.omwg.ontology.OntologyElement;

public class CreateVariableAction extends SelectFromOntologyAction {
	
	
	public CreateVariableAction(IWorkbenchPart part) {
		super(part);
	}
	
	
	@Override
	public boolean calculateVisible() {
		AbstractModel model = getSelectedModel();
		// Any other selection, including none (a null model), hides the action.
		if (!(model instanceof AxiomContentsModel) && !(model instanceof AxiomRootModel))
			return false;
		return true;
	}


	@Override
	protected String getCaption() {
		return "Add a variable";
	}
	
	protected Image getImage() {
		return ImageSettings.getImage(ImageSettings.VARIABLE);
	}


	@Override
	protected String getSelectionDialogTitle() {
		return "Please, select a type for the variable. The type is always a concept.";
	}


	@Override
	protected OntoFilter createOntoFilter() {
		// Attributes are shown alongside concepts, but only the concept selection flag is set, so
		// attributes are listed without being selectable.
		OntoFilter ontoFilter = new OntoFilter(false);
		ontoFilter.showConcepts = true;
		ontoFilter.showAttributes = true;
		ontoFilter.selectConcepts = true;
		return ontoFilter;
	}


	@Override
	protected void onOkPressed(OntologyElement ontologyElement) {
		// The model is built from the chosen concept, then created in the diagram and linked to
		// the root in one call.
		ModelWithConnections model =
			getContentsModel().getFactory().createAxiomElement(ontologyElement);
		ModelOperations.createAndConnectToAxiomRoot(model);
	}

}
