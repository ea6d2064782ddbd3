/* Stand-in for the WSMO API (org.deri.wsmo4j.common.TopEntityImpl): namespaces, imported ontologies, mediators and the WSML variant. */
package org.deri.wsmo4j.common;

import java.util.LinkedHashSet;
import java.util.Set;

import org.omwg.ontology.Ontology;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.Namespace;
import org.wsmo.common.TopEntity;

public abstract class TopEntityImpl extends EntityImpl implements TopEntity {
	private final Set<Namespace> namespaces = new LinkedHashSet<Namespace>();
	private Namespace defaultNamespace = null;
	private final Set<Ontology> ontologies = new LinkedHashSet<Ontology>();
	private final Set<IRI> mediators = new LinkedHashSet<IRI>();
	private String wsmlVariant = null;

	protected TopEntityImpl(Identifier id) {
		super(id);
	}

	public void addNamespace(Namespace ns) {
		namespaces.add(ns);
	}

	public void removeNamespace(Namespace ns) {
		namespaces.remove(ns);
	}

	public Set<Namespace> listNamespaces() {
		return new LinkedHashSet<Namespace>(namespaces);
	}

	public void setDefaultNamespace(Namespace ns) {
		defaultNamespace = ns;
	}

	public Namespace getDefaultNamespace() {
		return defaultNamespace;
	}

	public void addOntology(Ontology ontology) {
		ontologies.add(ontology);
	}

	public void removeOntology(Ontology ontology) {
		ontologies.remove(ontology);
	}

	public Set<Ontology> listOntologies() {
		return new LinkedHashSet<Ontology>(ontologies);
	}

	public void addMediator(IRI mediatorId) {
		mediators.add(mediatorId);
	}

	public void removeMediator(IRI mediatorId) {
		mediators.remove(mediatorId);
	}

	public Set<IRI> listMediators() {
		return new LinkedHashSet<IRI>(mediators);
	}

	public void setWsmlVariant(String variant) {
		wsmlVariant = variant;
	}

	public String getWsmlVariant() {
		return wsmlVariant;
	}

	/**
	 * Forgets everything but the identifier, before a definition is read again.
	 */
	protected void clearTopEntity() {
		clearNFPs();
		namespaces.clear();
		defaultNamespace = null;
		ontologies.clear();
		mediators.clear();
		wsmlVariant = null;
	}
}
