/* Stand-in for the WSMO API (org.deri.wsmo4j.logicalexpression.AbstractVisitor): a visitor that walks into operands and does nothing else. */
package org.deri.wsmo4j.logicalexpression;

import java.util.Iterator;

import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.AttributeConstraintMolecule;
import org.omwg.logicalexpression.AttributeInferenceMolecule;
import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.CompoundMolecule;
import org.omwg.logicalexpression.Conjunction;
import org.omwg.logicalexpression.Disjunction;
import org.omwg.logicalexpression.ExistentialQuantification;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Negation;
import org.omwg.logicalexpression.SubConceptMolecule;
import org.omwg.logicalexpression.Visitor;

/**
 * Subclasses override what they need and call super to descend.
 */
public abstract class AbstractVisitor implements Visitor {

	/** Visits the left operand, then the right one. */
	public void visitConjunction(Conjunction expr) {
		expr.getLeftOperand().accept(this);
		expr.getRightOperand().accept(this);
	}

	/** Visits the left operand, then the right one. */
	public void visitDisjunction(Disjunction expr) {
		expr.getLeftOperand().accept(this);
		expr.getRightOperand().accept(this);
	}

	/** Visits the operand. */
	public void visitNegation(Negation expr) {
		expr.getOperand().accept(this);
	}

	/** Visits the operand. */
	public void visitExistentialQuantification(ExistentialQuantification expr) {
		expr.getOperand().accept(this);
	}

	public void visitAtom(Atom expr) {
	}

	/** Visits each part. */
	public void visitCompoundMolecule(CompoundMolecule expr) {
		for (Iterator i = expr.listOperands().iterator(); i.hasNext();) {
			((LogicalExpression) i.next()).accept(this);
		}
	}

	public void visitMemberShipMolecule(MembershipMolecule expr) {
	}

	public void visitAttributeValueMolecule(AttributeValueMolecule expr) {
	}

	public void visitAttributeContraintMolecule(AttributeConstraintMolecule expr) {
	}

	public void visitAttributeInferenceMolecule(AttributeInferenceMolecule expr) {
	}

	public void visitSubConceptMolecule(SubConceptMolecule expr) {
	}
}
