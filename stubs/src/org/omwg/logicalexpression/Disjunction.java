/* Stand-in for the WSMO API (org.omwg.logicalexpression.Disjunction): left or right. */
package org.omwg.logicalexpression;

public interface Disjunction extends Binary {
}
