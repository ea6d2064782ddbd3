/* Stand-in for the WSMO API (org.omwg.logicalexpression.Atom): a predicate applied to terms, e.g. r(?x, a) or ?x = a. */
package org.omwg.logicalexpression;

import org.omwg.logicalexpression.terms.Term;
import org.wsmo.common.Identifier;

public interface Atom extends LogicalExpression {
	Identifier getIdentifier();

	int getArity();

	Term getParameter(int i);
}
