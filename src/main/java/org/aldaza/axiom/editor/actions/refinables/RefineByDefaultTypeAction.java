/*
 * Base for refining an unrefined element with a member model built from its first declared type,
 * with no dialog. The static helper does the building and positioning and is also used by the
 * relation action. run then creates and connects the result through ModelOperations, and
 * subclasses choose whether the entry is shown for value types or for variables.
 */
package org.aldaza.axiom.editor.actions.refinables;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Type;

public abstract class RefineByDefaultTypeAction extends AxiomAction
{

	public RefineByDefaultTypeAction(IWorkbenchPart owner)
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
	
	/**
	 * This only builds and positions the model without adding it to the diagram, and it returns
	 * null when the factory cannot create one, so callers must check for null and create it
	 * themselves.
	 */
	public static MemberOfModel createDefaultRefiningModel(AxiomContentsModel contentsModel, RefinableModel refinableModel)
	{
		// Only the first type is used, even when the refinable lists several.
		Type type = refinableModel.getRefinable().getFirstType();
		Concept typeConcept = AxiomEditorPlugin.ontoStore.liftTypeToConcept(type);
		MemberOfModel newInstance = (MemberOfModel) contentsModel.getFactory().createAxiomElement(typeConcept);
		if ( newInstance == null )
			return null;
		
		// place the new model to the right of the owning element
		ModelWithConnections owner = refinableModel.getOwner().getOwner();
		Rectangle p = (Rectangle) owner.getConstraint();
		// The -1 width and height mean the preferred size, so an owner at (50, 80) places the new
		// model at (250, 80).
		newInstance.setConstraint(new Rectangle(p.x+200, p.y, -1, -1));			

		return newInstance;
	}
	
	public void run()
	{
		// Enablement is checked again so that a direct call cannot change the model when the
		// action is disabled.
		if ( !calculateEnabled() )
			return;
		
		RefinableModel refinedModel = (RefinableModel) getSelectedModel();
		MemberOfModel newInstance = createDefaultRefiningModel(getContentsModel(), refinedModel);
		if ( newInstance == null )
			return;
		
		ModelOperations.createAndConnect(newInstance, refinedModel, newInstance);
	}

}
