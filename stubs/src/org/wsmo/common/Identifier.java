/* Stand-in for the WSMO API (org.wsmo.common.Identifier): identifies an entity; also a term of logical expressions. */
package org.wsmo.common;

import org.omwg.logicalexpression.terms.Term;

/**
 * Implementations are Serializable and equal by their string form.
 */
public interface Identifier extends Term {
}
