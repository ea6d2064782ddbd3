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
 * Adds to the selected operator an ontology instance that the user selects, restricted to the
 * types of the operator's chain origin when it has one.
 */
public class AddOperandCustomTypeComplexInstanceAction extends SelectFromOntologyAction
{

	public AddOperandCustomTypeComplexInstanceAction(IWorkbenchPart owner)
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
		return true;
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
		return "Add a complex type instance operand...";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage( 2 );
	}
	
	@Override protected String getSelectionDialogTitle()
	{
		return "Please, select an instance.";
	}
	
	@Override
	protected OntoFilter createOntoFilter()
	{
		OntoFilter filter = new OntoFilter(false);
		RefinableModel origin = getOrigin((OperatorModel)getSelectedModel());
		// The choice is restricted to the types of the chain origin; without one any fits.
		if ( origin != null )
			filter.baseTypes = origin.getRefinable().listTypes();
		filter.showInstances = true;
		filter.selectInstances = true;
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
