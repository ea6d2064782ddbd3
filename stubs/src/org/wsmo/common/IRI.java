/* Stand-in for the WSMO API (org.wsmo.common.IRI): an absolute IRI identifier; toString() is the IRI itself. */
package org.wsmo.common;

public interface IRI extends Identifier {
	/**
	 * The part after the last '#', else after the last '/'.
	 */
	String getLocalName();

	/**
	 * Everything before the local name, with its trailing '#' or '/'.
	 */
	String getNamespace();
}
