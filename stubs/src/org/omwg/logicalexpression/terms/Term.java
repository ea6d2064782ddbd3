/* Stand-in for the WSMO API (org.omwg.logicalexpression.terms.Term): marker for the terms of logical expressions. */
package org.omwg.logicalexpression.terms;

public interface Term {
}
