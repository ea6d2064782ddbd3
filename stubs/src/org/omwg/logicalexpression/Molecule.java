/* Stand-in for the WSMO API (org.omwg.logicalexpression.Molecule): a frame molecule about one left term. */
package org.omwg.logicalexpression;

import org.omwg.logicalexpression.terms.Term;

public interface Molecule extends LogicalExpression {
	Term getLeftParameter();
}
