/*
 * Custom-type refinement for elements that hold values: the user picks a concept as the type of
 * the new value instance. The filter shows concepts and attributes, but only concepts can be
 * selected.
 */
package org.aldaza.axiom.editor.actions.refinables;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.ui.OntoImages;

public class RefineByCustomTypeValueInstanceAction extends RefineByCustomTypeAction
{

	public RefineByCustomTypeValueInstanceAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		// The parent check runs first, which guarantees that the cast below sees a RefinableModel.
		if ( !super.calculateVisible() )
			return false;
		RefinableModel model = (RefinableModel) getSelectedModel();
		// This condition is the exact opposite of the variable action's check, so for any
		// unrefined model only one of the two entries is shown.
		return SemanticConsistence.isValueType(model);
	}

	@Override
	protected String getCaption()
	{
		return "Refine by a custom type value instance...";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage(OntoImages.INSTANCE);
	}
	
	@Override protected String getSelectionDialogTitle()
	{
		return "Please, select a type for the value instance. The type is always a concept.";
	}
	
	@Override
	protected OntoFilter createOntoFilter()
	{
		OntoFilter filter = super.createOntoFilter();
		filter.showConcepts = true;
		filter.showAttributes = true;
		// Attributes are shown only for browsing, since concepts are the only items that can be
		// chosen.
		filter.selectConcepts = true;
		return filter;
	}

}
