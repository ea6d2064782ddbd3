/* Stand-in for the WSMO API (org.omwg.ontology.Variable): a variable of a logical expression; equal by name. */
package org.omwg.ontology;

import org.omwg.logicalexpression.terms.Term;

public interface Variable extends Term {
	/**
	 * The name without the leading '?'.
	 */
	String getName();
}
