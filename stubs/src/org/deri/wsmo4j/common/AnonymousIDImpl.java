/* Stand-in for the WSMO API (org.deri.wsmo4j.common.AnonymousIDImpl): the anonymous identifier _#; each one is different. */
package org.deri.wsmo4j.common;

import java.io.Serializable;

import org.wsmo.common.UnnumberedAnonymousID;

public class AnonymousIDImpl implements UnnumberedAnonymousID, Serializable {
	private static final long serialVersionUID = 1L;

	public String toString() {
		return "_#";
	}
}
