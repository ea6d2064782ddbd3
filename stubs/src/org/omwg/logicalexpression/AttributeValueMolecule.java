/* Stand-in for the WSMO API (org.omwg.logicalexpression.AttributeValueMolecule): left[attribute hasValue right]. */
package org.omwg.logicalexpression;

import org.omwg.logicalexpression.terms.Term;

public interface AttributeValueMolecule extends Molecule {
	Term getAttribute();

	Term getRightParameter();
}
