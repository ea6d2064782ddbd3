/*
 * Base for refining an unrefined element with a model the user picks from an ontology selection
 * dialog. Subclasses provide the caption, image and dialog title, and add their own choices to the
 * filter built here. When OK is pressed, the factory builds a member model from the chosen
 * element, this class positions it beside the owning element, and ModelOperations creates and
 * connects it.
 */
package org.aldaza.axiom.editor.actions.refinables;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.ontology.SelectFromOntologyAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.ontology.OntoFilter;
import org.omwg.ontology.OntologyElement;

public abstract class RefineByCustomTypeAction extends SelectFromOntologyAction
{

	public RefineByCustomTypeAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		AbstractModel model = getSelectedModel();

		if ( !(model instanceof RefinableModel) )
			return false;
		
		RefinableModel refinable = (RefinableModel)model;
		if ( refinable.getRefiningModel() != null )
			return false;
		else
			return true;
	}

	@Override
	protected OntoFilter createOntoFilter()
	{
		OntoFilter filter = new OntoFilter(false);
		RefinableModel model = (RefinableModel)getSelectedModel();
		// Subclasses call this through super, so every custom-type dialog keeps the refinable's
		// types as base types.
		filter.baseTypes = model.getRefinable().listTypes();
		return filter;
	}

	@Override protected void onOkPressed(OntologyElement element)
	{
		MemberOfModel newInstance = (MemberOfModel) getContentsModel().getFactory().createAxiomElement(element);
		// If the factory cannot build a model for the chosen element, the action does nothing.
		if ( newInstance == null )
			return;
		RefinableModel refinedModel = (RefinableModel) getSelectedModel();
		AbstractModel owner = refinedModel.getOwner().getOwner();
		// place the new model to the right of the owning element
		Rectangle p = (Rectangle) owner.getConstraint();
		// Width and height of -1 let the figure take its preferred size, and an owner at (50, 80)
		// puts the new model at (250, 80).
		newInstance.setConstraint(new Rectangle(p.x+200, p.y, -1, -1));			
		ModelOperations.createAndConnect(newInstance, refinedModel, newInstance);
	}

}
