package org.aldaza.axiom.editor.actions.memberofs;

import java.util.HashSet;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.ontology.SelectFromOntologyAction;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.commands.VarNameChangeCommand;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.shells.ParameterShell;
import org.aldaza.ontology.ui.OntoImages;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Type;

/**
 * Adds a new relation picked from the ontology through one of its parameters. The chosen parameter
 * is refined by the selected member and shares its variable name.
 */
public class InvolveInNewRelationAction extends SelectFromOntologyAction
{

	public InvolveInNewRelationAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	/**
	 * Finds the parameter model of the relation model that holds the given parameter, or null.
	 * Shared with the refinable's involvement action.
	 */
	public static ParameterModel findParameterModel(RelationModel relationModel, ParameterShell paramInfo)
	{
		// Every child of the refinable list is cast to a ParameterModel, so the list must hold
		// only parameters.
		for ( ModelWithConnections child : relationModel.getRefinableList().getChildren() )
		{
			ParameterModel paramModel = (ParameterModel) child;
			// Matched by equals on the parameter, not by position in the list.
			if ( paramModel.getRefinable().equals(paramInfo) )
				return paramModel;
		}
		return null;
	}
	
	@Override public boolean calculateVisible()
	{
		return getSelectedModel() instanceof MemberOfModel;
	}
	
	@Override
	protected String getCaption()
	{
		return "Involve in new relation";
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
		MemberOfModel model = (MemberOfModel)getSelectedModel();
		// Only parameters that the member's concept fits can be selected.
		filter.baseTypes = new HashSet<Type>();
		filter.baseTypes.add(model.getConcept());
		filter.showRelations = true;
		filter.selectParameters = true;
		return filter;
	}
	
	@Override protected void onOkPressed(OntologyElement element)
	{
		// This cast relies on the filter allowing only parameters to be selected.
		ParameterShell paramInfo = (ParameterShell)element;
		
		// The relation model comes with a parameter model for each of its parameters; paramInfo is
		// one of them.
		RelationModel relationModel = getContentsModel().getFactory().createRelation(paramInfo);
		// Nothing has been executed yet, so an early return leaves the diagram unchanged.
		if ( relationModel == null )
			return;
		
		MemberOfModel memberOfModel = (MemberOfModel) getSelectedModel();
		// Looked up in the new relation model, which is not in the diagram yet.
		ParameterModel paramModel = findParameterModel(relationModel, paramInfo);

		// create the relation, give the parameter the member's variable name and refine it by the member
		CompoundCommand cmd = new CompoundCommand();
		// The relation is created first, so the rename and connection apply to a parameter in the
		// diagram; as one compound command they are undone together.
		cmd.add( ModelOperations.getCreateCommand(relationModel) );
		cmd.add( new VarNameChangeCommand(paramModel, memberOfModel.getVarNameModel()) );
		cmd.add( ModelOperations.getConnectionCommand(paramModel, memberOfModel) );
		ModelOperations.executeCommand(cmd);
	}
	
}
