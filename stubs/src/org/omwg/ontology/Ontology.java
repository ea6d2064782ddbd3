/* Stand-in for the WSMO API (org.omwg.ontology.Ontology): an ontology and the elements it defines. */
package org.omwg.ontology;

import java.util.Set;

import org.wsmo.common.Entity;
import org.wsmo.common.Identifier;
import org.wsmo.common.TopEntity;

public interface Ontology extends TopEntity {
	/* each list method returns a copy, in definition order */
	Set<Concept> listConcepts();

	Set<Instance> listInstances();

	Set<Relation> listRelations();

	Set<RelationInstance> listRelationInstances();

	Set<Axiom> listAxioms();

	/**
	 * Adds a concept, instance, relation, relation instance or axiom to this ontology and sets its
	 * ontology.
	 */
	void addOntologyElement(OntologyElement element);

	/**
	 * The elements with this identifier that this ontology defines.
	 */
	Set<Entity> findEntity(Identifier id);
}
