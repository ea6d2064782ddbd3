/* Stand-in for the WSMO API (org.omwg.logicalexpression.Visitor): visits each kind of logical expression. */
package org.omwg.logicalexpression;

/**
 * Only eleven visit methods here; the WSMO API's Visitor also has visits for implications and
 * universal quantifications.
 */
public interface Visitor {
	void visitConjunction(Conjunction expr);

	void visitDisjunction(Disjunction expr);

	void visitNegation(Negation expr);

	void visitExistentialQuantification(ExistentialQuantification expr);

	void visitAtom(Atom expr);

	void visitCompoundMolecule(CompoundMolecule expr);

	void visitMemberShipMolecule(MembershipMolecule expr);

	void visitAttributeValueMolecule(AttributeValueMolecule expr);

	void visitAttributeContraintMolecule(AttributeConstraintMolecule expr);

	void visitAttributeInferenceMolecule(AttributeInferenceMolecule expr);

	void visitSubConceptMolecule(SubConceptMolecule expr);
}
