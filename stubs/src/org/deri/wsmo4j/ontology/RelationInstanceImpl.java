/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.RelationInstanceImpl): a tuple of a relation; it registers itself with the relation. */
package org.deri.wsmo4j.ontology;

import java.util.ArrayList;
import java.util.List;

import org.omwg.ontology.Relation;
import org.omwg.ontology.RelationInstance;
import org.omwg.ontology.Value;
import org.wsmo.common.Identifier;

public class RelationInstanceImpl extends OntologyElementImpl implements RelationInstance {
	private final Relation relation;
	private final List<Value> values = new ArrayList<Value>();

	public RelationInstanceImpl(Identifier id, Relation relation) {
		super(id);
		this.relation = relation;
		relation.addRelationInstance(this);
	}

	public Relation getRelation() {
		return relation;
	}

	public List<Value> listParameterValues() {
		return new ArrayList<Value>(values);
	}

	public Value getParameterValue(byte pos) {
		return pos < values.size() ? values.get(pos) : null;
	}

	public void setParameterValue(byte pos, Value value) {
		while (values.size() <= pos) {
			values.add(null);
		}
		values.set(pos, value);
	}
}
