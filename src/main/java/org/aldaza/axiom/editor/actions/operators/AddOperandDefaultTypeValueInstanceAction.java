package org.aldaza.axiom.editor.actions.operators;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.ontology.ui.OntoImages;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Type;

/**
 * Adds to the selected operator a new value instance operand whose type is the first type of the
 * operator's chain origin. Offered only for value-typed origins.
 */
public class AddOperandDefaultTypeValueInstanceAction extends AxiomAction
{

	public AddOperandDefaultTypeValueInstanceAction(IWorkbenchPart owner)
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
		// Without a refinable at the start of the chain there is no default type.
		RefinableModel origin = getOrigin(operator);
		if ( origin == null )
			return false;
		return SemanticConsistence.isValueType(origin);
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
		return "Add a default type value instance operand";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage( 2 );
	}

	public void run()
	{
		if ( !calculateEnabled() )
			return;
		
		OperatorModel operator = (OperatorModel) getSelectedModel();
		// Any further types of the origin are ignored.
		Type type = getOrigin(operator).getRefinable().getFirstType();
		Concept typeConcept = AxiomEditorPlugin.ontoStore.liftTypeToConcept(type);
		ModelWithConnections newOperand = getContentsModel().getFactory().createAxiomElement(typeConcept);
		if ( newOperand == null )
			return;
		
		// place the new operand to the right of the operator, below the operands it already has
		Rectangle p = (Rectangle) operator.getConstraint();
		newOperand.setConstraint(new Rectangle(p.x+200, p.y+60*operator.listOperands().size(), -1, -1));
		// The connection spreads the origin's variable name to the new operand.
		ModelOperations.createAndConnect(newOperand, operator, newOperand);
	}

}
