package org.aldaza.axiom.editor.actions.operators;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.ontology.SelectFromOntologyAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.ModelOperations;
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
		AbstractModel model = getSelectedModel();

		if ( !(model instanceof OperatorModel) )
			return false;
		
		OperatorModel operator = (OperatorModel)model;
		if ( !SemanticConsistence.allowMoreChildren(operator) )
			return false;
		// SemanticConsistence.allowConnection lets an operator reached through a refine chain
		// take only member-of and operator operands, so a relation fits only a free operator.
		return getOrigin(operator) == null;
	}

	/**
	 * The first refinable whose refine chain leads to the operator, or null.
	 */
	private RefinableModel getOrigin(OperatorModel operator)
	{
		List<RefinableModel> origins = operator.listChainOrigins();
		return (origins.size() > 0) ? origins.get(0) : null;
	}

	@Override
	protected String getCaption()
	{
		return "Add a relation operand...";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage( 4 );
	}
	
	@Override protected String getSelectionDialogTitle()
	{
		return "Please, select a relation.";
	}
	
	@Override
	protected OntoFilter createOntoFilter()
	{
		OntoFilter filter = new OntoFilter(false);
		filter.showRelations = true;
		filter.selectRelations = true;
		return filter;
	}

	@Override protected void onOkPressed(OntologyElement element)
	{
		// A null result means the factory made no model for this element, and nothing is changed.
		ModelWithConnections newOperand = getContentsModel().getFactory().createAxiomElement(element);
		if ( newOperand == null )
			return;
		OperatorModel operator = (OperatorModel) getSelectedModel();
		// place the new operand to the right of the operator, below the operands it already has
		Rectangle p = (Rectangle) operator.getConstraint();
		newOperand.setConstraint(new Rectangle(p.x+200, p.y+60*operator.listOperands().size(), -1, -1));
		ModelOperations.createAndConnect(newOperand, operator, newOperand);
	}

}
