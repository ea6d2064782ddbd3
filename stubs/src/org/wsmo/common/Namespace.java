/* Stand-in for the WSMO API (org.wsmo.common.Namespace): a prefix bound to an IRI. */
package org.wsmo.common;

public interface Namespace {
	/**
	 * The prefix; "" for a default namespace.
	 */
	String getPrefix();

	IRI getIRI();
}
