/* Stand-in for the WSMO API (org.omwg.logicalexpression.SubConceptMolecule): left subConceptOf right (only a visitor parameter type here). */
package org.omwg.logicalexpression;

import org.omwg.logicalexpression.terms.Term;

public interface SubConceptMolecule extends Molecule {
	Term getRightParameter();
}
