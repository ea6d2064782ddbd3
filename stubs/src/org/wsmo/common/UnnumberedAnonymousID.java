/* Stand-in for the WSMO API (org.wsmo.common.UnnumberedAnonymousID): the anonymous identifier _#. */
package org.wsmo.common;

public interface UnnumberedAnonymousID extends Identifier {
}
