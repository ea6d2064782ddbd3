/* Stand-in for the WSMO API (org.deri.wsmo4j.common.NamespaceImpl): a prefix bound to an IRI. */
package org.deri.wsmo4j.common;

import org.wsmo.common.IRI;
import org.wsmo.common.Namespace;

public class NamespaceImpl implements Namespace {
	private final String prefix;
	private final IRI iri;

	public NamespaceImpl(String prefix, IRI iri) {
		this.prefix = prefix == null ? "" : prefix;
		this.iri = iri;
	}

	public String getPrefix() {
		return prefix;
	}

	public IRI getIRI() {
		return iri;
	}

	public boolean equals(Object other) {
		if (!(other instanceof Namespace)) {
			return false;
		}
		Namespace ns = (Namespace) other;
		return prefix.equals(ns.getPrefix()) && iri.equals(ns.getIRI());
	}

	public int hashCode() {
		return prefix.hashCode() * 31 + iri.hashCode();
	}

	public String toString() {
		return prefix + " " + iri;
	}
}
