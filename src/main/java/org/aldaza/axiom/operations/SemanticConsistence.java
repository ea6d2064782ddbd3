package org.aldaza.axiom.operations;

import java.util.List;

import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.OntoFilter;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Type;

public class SemanticConsistence {

	/**
	 * One shared filter for every check; its baseTypes field is overwritten per refinable, so
	 * checks must not run concurrently or interleave.
	 */
	private static OntoFilter ontoFilter = new OntoFilter(false);

	/** Checks if the source and target models may be connected.
	 *  Defines a semantic of the connections.
	 *
	 * @return true if models may be connected
	 */
	public static boolean allowConnection(ModelWithConnections source, ModelWithConnections target){
		//Refuse if either model is already a graf child of the other
		if( source.listGrafChildren().contains(target) || target.listGrafChildren().contains(source))
			return false;
		// A non-empty list means the source already reaches refinables through an eta-chain, which
		// restricts what it may target.
		List<RefinableModel> sourceChainOrigins = source.listChainOrigins();
		if(sourceChainOrigins.size() > 0){
			// To allow connection the folowing should be checked:
			// For the MemberOf target - instances, relations and
			// variables connected via etha-connection should be compatible.
			// For the Operator target - all member-of in its sub-expression should be compatible.
			if (target instanceof MemberOfModel){
				if(!areCompatibleRefinablesWithMemberOf(sourceChainOrigins,(MemberOfModel)target))
					return false;
				else
					return true;
			} else if (target instanceof OperatorModel){
				if(!areCompatibleRefinablesWithSubExpression(sourceChainOrigins,(OperatorModel)target))
					return false;
				else
					return true;
			} else {
				// With chain origins present, only member-of and operator targets can be checked,
				// so every other target is refused.
				return false;
			}
		} else {
			// There is no etha-connection from the source model to MemberOf.
			// Only member-of, relation and operator targets are allowed.
			if ((target instanceof MemberOfModel)||(target instanceof RelationModel)||(target instanceof OperatorModel)){
				// Without chain origins there is nothing to check for compatibility, so any
				// member-of, relation or operator target is accepted.
				return true;
			} else {
				return false;
			}
		}
	}

	/** For each refinable connected to source via an eta-chain
	 *  checks that is it compatible with the member-of target.
	 *  If not compatible returns false
	 *  otherwise returns true.
	 */
	private static boolean areCompatibleRefinablesWithMemberOf(List<RefinableModel> sourceChainOrigins, MemberOfModel target){
		// All origins must pass; one incompatible refinable refuses the whole list, and an empty
		// list passes.
		for(RefinableModel rm: sourceChainOrigins){
			// The filter is primed with this refinable's types before testing the target's
			// concept.
			ontoFilter.baseTypes = rm.getRefinable().listTypes();
			if(!ontoFilter.isCompatible(target.getConcept()))
				return false;
		}
		return true;
	}

	/** For each refinable connected to source via an eta-chain
	 *  checks that is it compatible with all member-of in the sub-expression of the given operator.
	 *  Operands that are neither member-of nor operator are not compatible.
	 *  If not compatible returns false
	 *  otherwise returns true.
	 */
	private static boolean areCompatibleRefinablesWithSubExpression(List<RefinableModel> sourceChainOrigins, OperatorModel target){
		for(Object operand : target.listOperands()){
			// Recurses into nested operators; any operand that is neither member-of nor operator
			// fails the check, while an operator with no operands passes.
			if( !((operand instanceof MemberOfModel) && areCompatibleRefinablesWithMemberOf(sourceChainOrigins,(MemberOfModel)operand)
					|| (operand instanceof OperatorModel) && areCompatibleRefinablesWithSubExpression(sourceChainOrigins,(OperatorModel)operand)) ){
				return false;
			}
		}
		return true;
	}


	/**
	 * Root and refinable models take at most one outgoing connection; operators defer to their
	 * operand limit, and all other models never take children.
	 */
	public static boolean allowMoreChildren(ModelWithConnections model) {
		int numberOfOutgoing = model.listSourceConnections().size();
		if (model instanceof AxiomRootModel && numberOfOutgoing == 0)
			return true;
		if (model instanceof RefinableModel && numberOfOutgoing == 0)
			return true;
		if ((model instanceof OperatorModel) && allowMoreOperands((OperatorModel)model))
			return true;
		return false;
	}

	/**
	 * Member-of and relation models accept any number of parents, an operator only one, and every
	 * other model none.
	 */
	public static boolean allowMoreParents(ModelWithConnections model) {
		int numberOfIncoming = model.listTargetConnections().size();
		if (model instanceof MemberOfModel) {
			return true;
		} else if (model instanceof RelationModel) {
			return true;
		} else if ((model instanceof OperatorModel)) {
			return numberOfIncoming == 0;
		}
		return false;
	}

	/**
	 * Type 2 is limited to a single operand; types 0 and 1 take any number, and any other type
	 * takes none.
	 */
	public static boolean allowMoreOperands(OperatorModel om){
		if (((om.getOperatorType() == OperatorModel.OPERATOR_NOT) && (om.listOperands().size() < 1)
				|| (om.getOperatorType() == OperatorModel.OPERATOR_AND)
				|| (om.getOperatorType() == OperatorModel.OPERATOR_OR)))
			return true;
		else
			return false;
	}

	/** Returns 'true' if the first type of the provided refinable,
	 * lifted to a concept, is a value type.
	 */
	public static boolean isValueType(RefinableModel refinableModel){
		// A null model counts as not a value type rather than failing.
		if(refinableModel == null)
			return false;
		Type type = refinableModel.getRefinable().getFirstType();
		Concept concept = AxiomEditorPlugin.ontoStore.liftTypeToConcept(type);
		return Util.isValueType(concept);
	}

}
