/* Stand-in for the WSMO API (org.wsmo.common.TopEntity): an ontology, web service or capability with namespaces, imports and mediators. */
package org.wsmo.common;

import java.util.Set;

import org.omwg.ontology.Ontology;

public interface TopEntity extends Entity {
	void addNamespace(Namespace ns);

	void removeNamespace(Namespace ns);

	/**
	 * The prefixed namespaces (not the default one); a copy.
	 */
	Set<Namespace> listNamespaces();

	void setDefaultNamespace(Namespace ns);

	Namespace getDefaultNamespace();

	void addOntology(Ontology ontology);

	void removeOntology(Ontology ontology);

	/**
	 * Imported ontologies; a copy.
	 */
	Set<Ontology> listOntologies();

	void addMediator(IRI mediatorId);

	void removeMediator(IRI mediatorId);

	/**
	 * Identifiers of the used mediators; a copy.
	 */
	Set<IRI> listMediators();

	void setWsmlVariant(String variant);

	/**
	 * The variant IRI as a string, or null.
	 */
	String getWsmlVariant();
}
