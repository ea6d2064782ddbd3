package org.aldaza.axiom.editor.actions.operators;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.omwg.ontology.OntologyElement;

/**
 * What the add-operand actions share: the operator they apply to, its chain origin, and the
 * adding of the new operand.
 */
final class Operands
{
	private Operands()
	{
	}

	/**
	 * The selected model if it is an operator that takes more operands, else null.
	 */
	static OperatorModel getOpenOperator(AbstractModel model)
	{
		if ( !(model instanceof OperatorModel) )
			return null;
		OperatorModel operator = (OperatorModel)model;
		// An operator that is already full gives null, which hides every add-operand action.
		return SemanticConsistence.allowMoreChildren(operator) ? operator : null;
	}

	/**
	 * The first refinable whose refine chain leads to the operator, or null.
	 */
	static RefinableModel getOrigin(OperatorModel operator)
	{
		List<RefinableModel> origins = operator.listChainOrigins();
		// The order of listChainOrigins decides which origin counts when several chains reach the
		// operator.
		return (origins.size() > 0) ? origins.get(0) : null;
	}

	/**
	 * A filter restricted to the types of the operator's chain origin; without one any type fits.
	 */
	static OntoFilter createTypeFilter(OperatorModel operator)
	{
		OntoFilter filter = new OntoFilter(false);
		RefinableModel origin = getOrigin(operator);
		if ( origin != null )
			filter.baseTypes = origin.getRefinable().listTypes();
		return filter;
	}

	/**
	 * The model of the origin's first type (any further types are ignored), or null.
	 */
	static ModelWithConnections createDefaultType(AxiomContentsModel contents, OperatorModel operator)
	{
		// The operator must have a chain origin; every caller checks for one first.
		OntologyElement typeConcept = AxiomEditorPlugin.ontoStore.liftTypeToConcept(getOrigin(operator).getRefinable().getFirstType());
		return contents.getFactory().createAxiomElement(typeConcept);
	}

	/**
	 * Adds the new operand to the right of the operator, below the operands it already has; the
	 * connection spreads the origin's variable name to it. A null operand changes nothing.
	 */
	static void add(ModelWithConnections newOperand, OperatorModel operator)
	{
		if ( newOperand == null )
			return;
		Rectangle p = (Rectangle) operator.getConstraint();
		// An operator at (100, 40) with 2 operands puts the new one at (300, 160); -1, -1 means
		// its preferred size.
		newOperand.setConstraint(new Rectangle(p.x+200, p.y+60*operator.listOperands().size(), -1, -1));
		ModelOperations.createAndConnect(newOperand, operator, newOperand);
	}
}
