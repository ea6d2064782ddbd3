/* Stand-in for the WSMO API (org.wsmo.wsml.Serializer): writes top entities as WSML text. */
package org.wsmo.wsml;

import org.wsmo.common.TopEntity;

public interface Serializer {
	/**
	 * Appends the WSML text of the given top entities to the buffer.
	 */
	void serialize(TopEntity[] items, StringBuffer target);
}
