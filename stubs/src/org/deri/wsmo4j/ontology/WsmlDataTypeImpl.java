/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.WsmlDataTypeImpl): a built-in data type, equal by IRI. */
package org.deri.wsmo4j.ontology;

import org.omwg.ontology.WsmlDataType;
import org.wsmo.common.IRI;

public class WsmlDataTypeImpl implements WsmlDataType {
	private final IRI iri;

	public WsmlDataTypeImpl(IRI iri) {
		this.iri = iri;
	}

	public IRI getIRI() {
		return iri;
	}

	public boolean equals(Object other) {
		return other instanceof WsmlDataType && iri.equals(((WsmlDataType) other).getIRI());
	}

	public int hashCode() {
		return iri.hashCode();
	}

	public String toString() {
		return iri.toString();
	}
}
