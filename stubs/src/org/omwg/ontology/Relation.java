/* Stand-in for the WSMO API (org.omwg.ontology.Relation): a relation with parameters, super relations and relation instances. */
package org.omwg.ontology;

import java.util.List;
import java.util.Set;

public interface Relation extends OntologyElement {
	List<Parameter> listParameters();

	/**
	 * The parameter at a zero-based position; created with the ones before it on first use.
	 */
	Parameter createParameter(byte pos);

	Parameter getParameter(byte pos);

	Set<Relation> listSuperRelations();

	void addSuperRelation(Relation superRelation);

	Set<RelationInstance> listRelationInstances();

	void addRelationInstance(RelationInstance instance);
}
