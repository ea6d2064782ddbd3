/*
 * Lets the user pick a relation parameter from the ontology for an unrefined element, then builds
 * a new relation and a default refining member and ties them together. Visibility matches the
 * refine actions: only refinable models with no refining model yet qualify. The filter built in
 * createOntoFilter shows relations and makes parameters the selectable items, which is what lets
 * onOkPressed cast the chosen element to ParameterShell. All model changes are collected in one
 * CompoundCommand and executed once, so either step failing before that point leaves the diagram
 * unchanged.
 */
package org.aldaza.axiom.editor.actions.refinables;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.memberofs.InvolveInNewRelationAction;
import org.aldaza.axiom.editor.actions.ontology.SelectFromOntologyAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.axiom.model.commands.VarNameChangeCommand;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.shells.ParameterShell;
import org.aldaza.ontology.ui.OntoImages;
import org.omwg.ontology.OntologyElement;

public class RefineAndInvolveInRelationAction extends SelectFromOntologyAction
{

	public RefineAndInvolveInRelationAction(IWorkbenchPart owner)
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
	protected String getCaption()
	{
		return "Involve in relation";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage(OntoImages.RELATION);
	}
	
	@Override
	protected String getSelectionDialogTitle()
	{
		return "Please, select a compatible relation parameter.";
	}

	@Override
	protected OntoFilter createOntoFilter()
	{
		OntoFilter filter = new OntoFilter(false);
		RefinableModel model = (RefinableModel)getSelectedModel();
		// The selected refinable's types become the filter's base types, so the dialog is driven
		// by what the element can be.
		filter.baseTypes = model.getRefinable().listTypes();
		filter.showRelations = true;
		filter.selectParameters = true;
		return filter;
	}
	
	@Override protected void onOkPressed(OntologyElement element)
	{
		ParameterShell paramInfo = (ParameterShell)element;
		
		// The factory may return null for the chosen parameter, and in that case nothing is
		// created.
		RelationModel relationModel = getContentsModel().getFactory().createRelation(paramInfo);
		if ( relationModel == null )
			return;
		
		RefinableModel refinableModel = (RefinableModel) getSelectedModel();
		// This is the same helper the default-type actions use, so the member is also placed 200
		// units to the right of the owning element.
		MemberOfModel memberOfModel = RefineByDefaultTypeAction.createDefaultRefiningModel(getContentsModel(), refinableModel);
		if ( memberOfModel == null )
			return;
		memberOfModel.setCompact(true);
		
		// This looks up, inside the freshly built relation, the parameter model that matches the
		// chosen shell, so that the parameter can be named and connected below.
		ParameterModel paramModel = InvolveInNewRelationAction.findParameterModel(relationModel, paramInfo);

		// create both models, share one variable name and connect refinable and parameter to the new member
		CompoundCommand cmd = new CompoundCommand();
		// The create commands come first because the name and connection commands further down act
		// on these new models.
		cmd.add( ModelOperations.getCreateCommand(relationModel) );
		cmd.add( ModelOperations.getCreateCommand(memberOfModel) );
		// A single VarNameModel instance is given to the refinable, the parameter and the member,
		// so all three carry the same variable name.
		VarNameModel varName = refinableModel.createVarNameModel();
		cmd.add( new VarNameChangeCommand(refinableModel, varName) );
		cmd.add( new VarNameChangeCommand(paramModel, varName) );
		cmd.add( new VarNameChangeCommand(memberOfModel, varName) );
		cmd.add( ModelOperations.getConnectionCommand(refinableModel, memberOfModel) );
		cmd.add( ModelOperations.getConnectionCommand(paramModel, memberOfModel) );
		ModelOperations.executeCommand(cmd);
	}
	
}
