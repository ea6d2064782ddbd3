/* Stand-in for the WSMO API (org.deri.wsmo4j.logicalexpression.MembershipMoleculeImpl): left memberOf right. */
package org.deri.wsmo4j.logicalexpression;

import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Visitor;
import org.omwg.logicalexpression.terms.Term;

public class MembershipMoleculeImpl implements MembershipMolecule {
	private final Term left;
	private final Term right;

	public MembershipMoleculeImpl(Term left, Term right) {
		this.left = left;
		this.right = right;
	}

	public Term getLeftParameter() {
		return left;
	}

	public Term getRightParameter() {
		return right;
	}

	public void accept(Visitor visitor) {
		visitor.visitMemberShipMolecule(this);
	}
}
