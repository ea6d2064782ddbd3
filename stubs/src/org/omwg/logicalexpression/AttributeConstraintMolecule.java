/* Stand-in for the WSMO API (org.omwg.logicalexpression.AttributeConstraintMolecule): left[attribute ofType right] (only a visitor parameter type here). */
package org.omwg.logicalexpression;

import org.omwg.logicalexpression.terms.Term;

public interface AttributeConstraintMolecule extends Molecule {
	Term getAttribute();

	Term getRightParameter();
}
