/* Stand-in for the WSMO API (org.omwg.ontology.DataValue): a typed literal; toString() is its lexical value. */
package org.omwg.ontology;

import org.omwg.logicalexpression.terms.Term;

public interface DataValue extends Value, Term {
	WsmlDataType getType();

	/**
	 * The lexical value, e.g. "Berlin" or "18".
	 */
	String toString();
}
