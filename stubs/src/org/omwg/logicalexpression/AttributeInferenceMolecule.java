/* Stand-in for the WSMO API (org.omwg.logicalexpression.AttributeInferenceMolecule): left[attribute impliesType right] (only a visitor parameter type here). */
package org.omwg.logicalexpression;

import org.omwg.logicalexpression.terms.Term;

public interface AttributeInferenceMolecule extends Molecule {
	Term getAttribute();

	Term getRightParameter();
}
