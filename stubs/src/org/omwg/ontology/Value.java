/* Stand-in for the WSMO API (org.omwg.ontology.Value): marker for what can be an attribute or parameter value (an instance or a data value). */
package org.omwg.ontology;

public interface Value {
}
