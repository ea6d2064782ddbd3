/* Stand-in for the WSMO API (org.omwg.ontology.RelationInstance): a tuple of a relation. */
package org.omwg.ontology;

import java.util.List;

import org.wsmo.common.exception.InvalidModelException;

public interface RelationInstance extends OntologyElement {
	Relation getRelation();

	List<Value> listParameterValues();

	Value getParameterValue(byte pos) throws InvalidModelException;

	void setParameterValue(byte pos, Value value);
}
