/*
 * Adds an ontology relation to the axiom diagram. It is offered when the contents or root model is
 * the single selection. SelectFromOntologyAction gets a title and an OntoFilter limited to showing
 * and selecting relations. The chosen element becomes a model from the contents factory and is
 * attached to the axiom root.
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

public class CreateRelationAction extends SelectFromOntologyAction {
	
	
	public CreateRelationAction(IWorkbenchPart part) {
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
		return"Add a relation";
	}
	
	
	protected Image getImage() {
		return OntoImages.getImage(OntoImages.RELATION);
	}
	
	
	@Override
	protected String getSelectionDialogTitle() {
		return "Please, select a relation.";
	}
	
	
	@Override
	protected OntoFilter createOntoFilter() {
		// Starting from OntoFilter(false), only the relation flags are switched on, for both
		// display and selection.
		OntoFilter ontoFilter = new OntoFilter(false);
		ontoFilter.showRelations = true;
		ontoFilter.selectRelations = true;
		return ontoFilter;
	}
	
	
	@Override
	protected void onOkPressed(OntologyElement ontologyElement) {
		// The factory builds the model from the chosen relation element.
		// createAndConnectToAxiomRoot both creates it in the diagram and links it to the root.
		ModelWithConnections model =
			getContentsModel().getFactory().createAxiomElement(ontologyElement);
		ModelOperations.createAndConnectToAxiomRoot(model);
	}
}
