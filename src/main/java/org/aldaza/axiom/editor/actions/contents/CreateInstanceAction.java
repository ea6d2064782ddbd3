/*
 * Adds an ontology instance to the axiom diagram. It is offered when the diagram's contents or
 * root model is the single selection. The overrides give SelectFromOntologyAction a title and an
 * OntoFilter that lets only instances be shown and chosen. The chosen element is then turned into
 * a model by the contents factory and attached to the axiom root.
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
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.ui.OntoImages;
import org.omwg.ontology.OntologyElement;

public class CreateInstanceAction extends SelectFromOntologyAction {
	
	
	public CreateInstanceAction(IWorkbenchPart part) {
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
		return "Add an instance";
	}
	
	
	protected Image getImage() {
		return OntoImages.getImage(OntoImages.INSTANCE);
	}
	
	
	@Override
	protected String getSelectionDialogTitle() {
		return "Please, select an instance.";
	}
	
	
	@Override
	protected OntoFilter createOntoFilter() {
		// Starting from OntoFilter(false), only the instance flags are switched on here, for both
		// display and selection.
		OntoFilter ontoFilter = new OntoFilter(false);
		ontoFilter.showInstances = true;
		ontoFilter.selectInstances = true;
		return ontoFilter;
	}
	
	
	@Override
	protected void onOkPressed(OntologyElement ontologyElement) {
		// The factory builds the model from whatever element was chosen.
		// createAndConnectToAxiomRoot then both creates it in the diagram and links it to the
		// root.
		ModelWithConnections model =
			getContentsModel().getFactory().createAxiomElement(ontologyElement);
		ModelOperations.createAndConnectToAxiomRoot(model);
		
	}
}
