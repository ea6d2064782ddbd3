/* Stand-in for the WSMO API (org.wsmo.factory.WsmoFactory): makes identifiers and entities; one shared object per identifier for ontologies, concepts, instances and relations, so a reference and the later definition are the same object. */
package org.wsmo.factory;

import java.util.HashMap;
import java.util.Map;

import org.deri.wsmo4j.common.AnonymousIDImpl;
import org.deri.wsmo4j.common.IRIImpl;
import org.deri.wsmo4j.common.NamespaceImpl;
import org.deri.wsmo4j.ontology.AxiomImpl;
import org.deri.wsmo4j.ontology.ConceptImpl;
import org.deri.wsmo4j.ontology.InstanceImpl;
import org.deri.wsmo4j.ontology.OntologyImpl;
import org.deri.wsmo4j.ontology.RelationImpl;
import org.deri.wsmo4j.ontology.RelationInstanceImpl;
import org.deri.wsmo4j.ontology.VariableImpl;
import org.deri.wsmo4j.service.CapabilityImpl;
import org.deri.wsmo4j.service.WebServiceImpl;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Relation;
import org.omwg.ontology.RelationInstance;
import org.omwg.ontology.Variable;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.Namespace;
import org.wsmo.common.UnnumberedAnonymousID;
import org.wsmo.service.Capability;
import org.wsmo.service.WebService;

/**
 * Axioms, relation instances, web services and capabilities are new objects on every call:
 * nothing refers to them by identifier.
 */
public class WsmoFactory {
	private final Map<Identifier, Ontology> ontologies = new HashMap<Identifier, Ontology>();
	private final Map<Identifier, Concept> concepts = new HashMap<Identifier, Concept>();
	private final Map<Identifier, Instance> instances = new HashMap<Identifier, Instance>();
	private final Map<Identifier, Relation> relations = new HashMap<Identifier, Relation>();

	/**
	 * @throws IllegalArgumentException if the text is not an absolute IRI
	 */
	public IRI createIRI(String iri) {
		return new IRIImpl(iri);
	}

	/**
	 * The namespace's IRI followed by the local part.
	 */
	public IRI createIRI(Namespace ns, String localPart) {
		return new IRIImpl(ns.getIRI().toString() + localPart);
	}

	/**
	 * An empty prefix makes a default namespace.
	 */
	public Namespace createNamespace(String prefix, IRI iri) {
		return new NamespaceImpl(prefix, iri);
	}

	public UnnumberedAnonymousID createAnonymousID() {
		return new AnonymousIDImpl();
	}

	/**
	 * @param name the name, with or without the leading '?'
	 */
	public Variable createVariable(String name) {
		return new VariableImpl(name);
	}

	public synchronized Ontology createOntology(Identifier id) {
		return ontologies.computeIfAbsent(id, OntologyImpl::new);
	}

	public synchronized Concept createConcept(Identifier id) {
		return concepts.computeIfAbsent(id, ConceptImpl::new);
	}

	public synchronized Instance createInstance(Identifier id) {
		return instances.computeIfAbsent(id, InstanceImpl::new);
	}

	public synchronized Relation createRelation(Identifier id) {
		return relations.computeIfAbsent(id, RelationImpl::new);
	}

	/**
	 * A new tuple of the relation, registered with it.
	 */
	public RelationInstance createRelationInstance(Identifier id, Relation relation) {
		return new RelationInstanceImpl(id, relation);
	}

	public Axiom createAxiom(Identifier id) {
		return new AxiomImpl(id);
	}

	public WebService createWebService(Identifier id) {
		return new WebServiceImpl(id);
	}

	public Capability createCapability(Identifier id) {
		return new CapabilityImpl(id);
	}
}
