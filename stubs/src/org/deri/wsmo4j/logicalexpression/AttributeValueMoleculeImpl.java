/* Stand-in for the WSMO API (org.deri.wsmo4j.logicalexpression.AttributeValueMoleculeImpl): left[attribute hasValue right]. */
package org.deri.wsmo4j.logicalexpression;

import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.Visitor;
import org.omwg.logicalexpression.terms.Term;

public class AttributeValueMoleculeImpl implements AttributeValueMolecule {
	private final Term left;
	private final Term attribute;
	private final Term right;

	public AttributeValueMoleculeImpl(Term left, Term attribute, Term right) {
		this.left = left;
		this.attribute = attribute;
		this.right = right;
	}

	public Term getLeftParameter() {
		return left;
	}

	public Term getAttribute() {
		return attribute;
	}

	public Term getRightParameter() {
		return right;
	}

	public void accept(Visitor visitor) {
		visitor.visitAttributeValueMolecule(this);
	}
}
