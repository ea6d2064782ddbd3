/* Stand-in for the WSMO API (org.omwg.ontology.WsmlDataType): a built-in data type such as _string. */
package org.omwg.ontology;

import org.wsmo.common.IRI;

public interface WsmlDataType extends Type {
	IRI getIRI();
}
