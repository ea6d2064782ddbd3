/* Stand-in for the WSMO API (org.omwg.logicalexpression.CompoundMolecule): several molecules about one term, e.g. ?x[a hasValue ?y] memberOf C. */
package org.omwg.logicalexpression;

import java.util.List;

public interface CompoundMolecule extends LogicalExpression {
	/**
	 * All parts, in order.
	 */
	List<Molecule> listOperands();

	List<MembershipMolecule> listMemberShipMolecules();

	List<AttributeValueMolecule> listAttributeValueMolecules();
}
