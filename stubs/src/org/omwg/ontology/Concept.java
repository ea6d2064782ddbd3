/* Stand-in for the WSMO API (org.omwg.ontology.Concept): a concept with super concepts, attributes and instances. */
package org.omwg.ontology;

import java.util.Set;

import org.wsmo.common.Identifier;

public interface Concept extends OntologyElement, Type {
	/* each list method returns a copy */
	Set<Concept> listSuperConcepts();

	void addSuperConcept(Concept superConcept);

	Set<Attribute> listAttributes();

	/**
	 * The attribute with this identifier, created on first use.
	 */
	Attribute createAttribute(Identifier id);

	/**
	 * Instances that are members of this concept.
	 */
	Set<Instance> listInstances();

	void addInstance(Instance instance);
}
