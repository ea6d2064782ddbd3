package org.aldaza.axiom.editor.actions.ontology;

import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Type;

/**
 * Shows the ontology view and selects there the type of the selected attribute or parameter,
 * lifted to a concept, as a double-click on it in the ontology tree does.
 */
public class LocateTypeInOntoViewAction extends LocateInOntoViewAction {

	public LocateTypeInOntoViewAction(IWorkbenchPart part) {
		super(part);
	}


	@Override
	public boolean calculateVisible() {
		return getSelectedModel() instanceof RefinableModel;
	}


	/**
	 * Only the first type is located. Null when that type cannot be lifted to a concept.
	 */
	@Override
	protected OntologyElement getElementToLocate() {
		// Checked again, because the base run calls this without testing the selection's type.
		if (!(getSelectedModel() instanceof RefinableModel)) return null;
		RefinableModel model = (RefinableModel)getSelectedModel();
		Type type = model.getRefinable().getFirstType();
		// A null result makes the base run stop before the view is shown.
		return AxiomEditorPlugin.ontoStore.liftTypeToConcept(type);
	}


	@Override
	protected String getCaption() {
		return "Locate type in ontology view";
	}

}
