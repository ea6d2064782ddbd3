/* Stand-in for the WSMO API (org.omwg.ontology.Type): marker for what can type an attribute or parameter (a concept or a data type). */
package org.omwg.ontology;

public interface Type {
}
