/* Stand-in for the WSMO API (org.deri.wsmo4j.common.IRIImpl): an absolute IRI, equal to any IRI with the same text. */
package org.deri.wsmo4j.common;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.wsmo.common.IRI;

public class IRIImpl implements IRI, Serializable {
	private static final long serialVersionUID = 1L;

	/** A scheme, a colon and at least one more character, no white space. */
	private static final Pattern ABSOLUTE = Pattern.compile("[A-Za-z][A-Za-z0-9+.\\-]*:[^\\s\"<>]+");

	private final String iri;

	/**
	 * @throws IllegalArgumentException if the text is not an absolute IRI
	 */
	public IRIImpl(String iri) {
		if (iri == null || !ABSOLUTE.matcher(iri).matches()) {
			throw new IllegalArgumentException("Not an absolute IRI: " + iri);
		}
		this.iri = iri;
	}

	private int localStart() {
		int pos = iri.lastIndexOf('#');
		if (pos < 0) {
			pos = iri.lastIndexOf('/');
		}
		if (pos < 0) {
			pos = iri.lastIndexOf(':');
		}
		return pos + 1;
	}

	public String getLocalName() {
		return iri.substring(localStart());
	}

	public String getNamespace() {
		return iri.substring(0, localStart());
	}

	public boolean equals(Object other) {
		return other instanceof IRI && iri.equals(other.toString());
	}

	public int hashCode() {
		return iri.hashCode();
	}

	public String toString() {
		return iri;
	}
}
