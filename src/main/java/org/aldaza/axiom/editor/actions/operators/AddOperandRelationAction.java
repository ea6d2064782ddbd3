package org.aldaza.axiom.editor.actions.operators;


import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.ontology.SelectFromOntologyAction;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.ontology.ui.OntoImages;
import org.aldaza.ontology.OntoFilter;
import org.omwg.ontology.OntologyElement;

/**
 * Adds to the selected operator a relation that the user selects. Offered only for an operator
 * that no refine chain reaches.
 */
public class AddOperandRelationAction extends SelectFromOntologyAction
{

	public AddOperandRelationAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		OperatorModel operator = Operands.getOpenOperator(getSelectedModel());
		if ( operator == null )
			return false;
		// SemanticConsistence.allowConnection lets an operator reached through a refine chain
		// take only member-of and operator operands, so a relation fits only a free operator.
		return Operands.getOrigin(operator) == null;
	}

	@Override
	protected String getCaption()
	{
		return "Add a relation operand...";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage(OntoImages.RELATION);
	}
	
	@Override protected String getSelectionDialogTitle()
	{
		return "Please, select a relation.";
	}
	
	@Override
	protected OntoFilter createOntoFilter()
	{
		// Only relations are listed and chosen.
		OntoFilter filter = new OntoFilter(false);
		filter.showRelations = true;
		filter.selectRelations = true;
		return filter;
	}

	@Override protected void onOkPressed(OntologyElement element)
	{
		// A null result means the factory made no model for this element, and nothing is changed.
		Operands.add(getContentsModel().getFactory().createAxiomElement(element), (OperatorModel) getSelectedModel());
	}

}
