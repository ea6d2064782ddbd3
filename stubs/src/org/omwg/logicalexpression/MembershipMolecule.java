/* Stand-in for the WSMO API (org.omwg.logicalexpression.MembershipMolecule): left memberOf right. */
package org.omwg.logicalexpression;

import org.omwg.logicalexpression.terms.Term;

public interface MembershipMolecule extends Molecule {
	Term getRightParameter();
}
