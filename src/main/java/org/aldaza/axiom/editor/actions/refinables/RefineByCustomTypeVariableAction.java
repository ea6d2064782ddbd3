/*
 * Custom-type refinement for non-value elements: the user picks a concept as the type of a new
 * variable. Before the dialog opens, run lifts the refinable's first type to a concept and asks
 * the loader to jump to its definition when the store does not have one yet. After that it hands
 * over to the inherited dialog flow.
 */
package org.aldaza.axiom.editor.actions.refinables;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.settings.ImageSettings;
import org.aldaza.ontology.OntoFilter;
import org.omwg.ontology.Concept;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Type;

public class RefineByCustomTypeVariableAction extends RefineByCustomTypeAction
{

	public RefineByCustomTypeVariableAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		if ( !super.calculateVisible() )
			return false;
		RefinableModel model = (RefinableModel) getSelectedModel();
		// Visible only for refinables that are not value types, which is the opposite of the
		// value-instance action.
		return !SemanticConsistence.isValueType(model);
	}

	@Override
	protected String getCaption()
	{
		return "Refine by a custom type variable...";
	}
	
	@Override
	protected Image getImage()
	{
		return ImageSettings.getImage(ImageSettings.VARIABLE);
	}
	
	@Override protected String getSelectionDialogTitle()
	{
		return "Please, select a type for the variable. The type is always a concept.";
	}
	
	@Override
	protected OntoFilter createOntoFilter()
	{
		OntoFilter filter = super.createOntoFilter();
		filter.showConcepts = true;
		filter.showAttributes = true;
		filter.selectConcepts = true;
		return filter;
	}
	
	@Override
	public void run()
	{
		// make sure the definition of the default type concept is loaded before selecting
		RefinableModel model = (RefinableModel) getSelectedModel();
		Type type = model.getRefinable().getFirstType();
		Concept typeConcept = AxiomEditorPlugin.ontoStore.liftTypeToConcept(type);
		OntologyElement def = AxiomEditorPlugin.ontoStore.findDefinition(typeConcept);
		// When findDefinition returns null, the loader is asked to jump to the concept's
		// definition before the selection dialog opens.
		if ( def == null )
			AxiomEditorPlugin.ontoLoader.jumpToDefinition(typeConcept);
		
		// The dialog opens only after the definition check, so the loading step always happens
		// first.
		super.run();
	}

}
