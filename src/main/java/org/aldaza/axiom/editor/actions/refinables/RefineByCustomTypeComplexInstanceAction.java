/*
 * Custom-type refinement in which the user picks an existing instance from the ontology. The
 * inherited filter is extended so that instances are shown and are the only selectable items.
 */
package org.aldaza.axiom.editor.actions.refinables;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.ui.OntoImages;

public class RefineByCustomTypeComplexInstanceAction extends RefineByCustomTypeAction
{

	public RefineByCustomTypeComplexInstanceAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override
	protected String getCaption()
	{
		return "Refine by a complex type instance...";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage(OntoImages.INSTANCE);
	}
	
	@Override protected String getSelectionDialogTitle()
	{
		return "Please, select an instance.";
	}
	
	@Override
	protected OntoFilter createOntoFilter()
	{
		// Starting from the parent filter keeps the base types taken from the refinable.
		OntoFilter filter = super.createOntoFilter();
		filter.showInstances = true;
		filter.selectInstances = true;
		return filter;
	}
	

}
