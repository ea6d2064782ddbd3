/* Stand-in for the WSMO API (org.wsmo.wsml.Parser): reads WSML text into top entities. */
package org.wsmo.wsml;

import java.io.Reader;

import org.wsmo.common.TopEntity;

public interface Parser {
	/**
	 * Reads every top entity (ontology, web service) of a WSML document.
	 */
	TopEntity[] parse(Reader src) throws ParserException;
}
