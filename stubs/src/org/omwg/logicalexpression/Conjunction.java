/* Stand-in for the WSMO API (org.omwg.logicalexpression.Conjunction): left and right. */
package org.omwg.logicalexpression;

public interface Conjunction extends Binary {
}
