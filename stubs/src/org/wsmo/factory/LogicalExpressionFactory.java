/* Stand-in for the WSMO API (org.wsmo.factory.LogicalExpressionFactory): makes logical expressions; arguments may be null. */
package org.wsmo.factory;

import java.util.List;
import java.util.Set;

import org.deri.wsmo4j.logicalexpression.AtomImpl;
import org.deri.wsmo4j.logicalexpression.AttributeValueMoleculeImpl;
import org.deri.wsmo4j.logicalexpression.CompoundMoleculeImpl;
import org.deri.wsmo4j.logicalexpression.ConjunctionImpl;
import org.deri.wsmo4j.logicalexpression.DisjunctionImpl;
import org.deri.wsmo4j.logicalexpression.ExistentialQuantificationImpl;
import org.deri.wsmo4j.logicalexpression.MembershipMoleculeImpl;
import org.deri.wsmo4j.logicalexpression.NegationImpl;
import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.CompoundMolecule;
import org.omwg.logicalexpression.Conjunction;
import org.omwg.logicalexpression.Disjunction;
import org.omwg.logicalexpression.ExistentialQuantification;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Molecule;
import org.omwg.logicalexpression.Negation;
import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.Variable;
import org.wsmo.common.Identifier;

/**
 * A concrete class made with new in this stub; in the WSMO API LogicalExpressionFactory is an
 * interface obtained from a factory, with more create methods, such as ones for implications and
 * universal quantification and one that parses expression text.
 */
public class LogicalExpressionFactory {

	public Conjunction createConjunction(LogicalExpression left, LogicalExpression right) {
		return new ConjunctionImpl(left, right);
	}

	public Disjunction createDisjunction(LogicalExpression left, LogicalExpression right) {
		return new DisjunctionImpl(left, right);
	}

	public Negation createNegation(LogicalExpression operand) {
		return new NegationImpl(operand);
	}

	public ExistentialQuantification createExistentialQuantification(Set<Variable> variables,
			LogicalExpression operand) {
		return new ExistentialQuantificationImpl(variables, operand);
	}

	public Atom createAtom(Identifier id, List<Term> parameters) {
		return new AtomImpl(id, parameters);
	}

	public MembershipMolecule createMemberShipMolecule(Term left, Term right) {
		return new MembershipMoleculeImpl(left, right);
	}

	public AttributeValueMolecule createAttributeValue(Term left, Term attribute, Term right) {
		return new AttributeValueMoleculeImpl(left, attribute, right);
	}

	public CompoundMolecule createCompoundMolecule(List<Molecule> molecules) {
		return new CompoundMoleculeImpl(molecules);
	}
}
