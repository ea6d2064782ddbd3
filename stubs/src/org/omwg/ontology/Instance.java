/* Stand-in for the WSMO API (org.omwg.ontology.Instance): an instance with its concepts and attribute values. */
package org.omwg.ontology;

import java.util.Map;
import java.util.Set;

import org.wsmo.common.IRI;

public interface Instance extends OntologyElement, Value {
	Set<Concept> listConcepts();

	void addConcept(Concept concept);

	/**
	 * Attribute IRI to Set of Values; a copy.
	 */
	Map listAttributeValues();

	void addAttributeValue(IRI attribute, Value value);
}
