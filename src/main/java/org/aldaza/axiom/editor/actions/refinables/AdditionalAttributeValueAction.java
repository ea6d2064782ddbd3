/*
 * Adds one more value of the selected attribute to the attribute's owning list, placed next to it
 * by a command run through ModelOperations. The action is shown only for attributes that already
 * have a refining model. It is enabled only while the number of list entries sharing the selected
 * attribute's shell is below that attribute's maximum cardinality, and run checks this limit again
 * before it builds the command.
 */
package org.aldaza.axiom.editor.actions.refinables;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.AttributeListModel;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.RefinableListModel;
import org.aldaza.axiom.model.commands.ContainerAddChildCommand;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.ontology.shells.AttributeShell;
import org.aldaza.ontology.ui.OntoImages;

public class AdditionalAttributeValueAction extends AxiomAction
{

	public AdditionalAttributeValueAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override
	protected String getCaption()
	{
		return "Additional Attribute Value";
	}

	@Override
	protected Image getImage()
	{
		return OntoImages.getImage(OntoImages.ATTRIBUTE_NEW);
	}

	@Override
	protected boolean calculateEnabled()
	{
		AbstractModel model = getSelectedModel();
		if ( !(model instanceof AttributeModel) )
			return false;
		AttributeModel thisAttr = (AttributeModel) model;
		AttributeShell refinable = (AttributeShell) thisAttr.getRefinable();
		
		// enabled only while the attribute has fewer values than its max cardinality
		AttributeListModel list = (AttributeListModel) thisAttr.getOwner();
		int sameAttributesCount = 0;
		// The count includes the selected attribute itself, so with a maximum cardinality of 3 and
		// two entries for this shell, 2 < 3 and the action is enabled, while a single entry with
		// maximum 1 gives 1 < 1, which is false.
		for ( ModelWithConnections child : list.getChildren() )
		{
			AttributeModel curAttr = (AttributeModel) child;
			// Entries are grouped by their shell, so values of other attributes in the same list
			// do not count toward this limit.
			if ( curAttr.getRefinable().equals(refinable) )
				sameAttributesCount++;
		}
		
		if ( sameAttributesCount < refinable.getAttribute().getMaxCardinality() )
			return true;
		else
			return false;
	}
	
	@Override public boolean calculateVisible()
	{
		AbstractModel model = getSelectedModel();

		if ( model instanceof AttributeModel )
		{
			AttributeModel attribute = (AttributeModel)model;
			// An attribute that has not been refined yet is handled by the refine actions, so this
			// one stays hidden for it.
			if ( attribute.getRefiningModel() != null )
				return true;
		}
		
		return false;
	}

	public void run()
	{
		// The cardinality check is repeated here so that a direct call cannot push the list past
		// its maximum.
		if ( !calculateEnabled() )
			return;
		
		AttributeModel thisAttr = (AttributeModel) getSelectedModel();
		RefinableListModel list = thisAttr.getOwner();
		AttributeShell refinable = (AttributeShell) thisAttr.getRefinable();
		
		// The new model reuses the same shell, so it counts toward the same limit the next time
		// the enablement is worked out.
		AttributeModel newAttr = new AttributeModel(getContentsModel(), refinable);
		Command c = new ContainerAddChildCommand(list, newAttr, thisAttr);
		ModelOperations.executeCommand(c);
	}

}
