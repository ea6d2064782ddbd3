/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.RelationImpl): a relation; one object per identifier (see the factory). */
package org.deri.wsmo4j.ontology;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.omwg.ontology.Parameter;
import org.omwg.ontology.Relation;
import org.omwg.ontology.RelationInstance;
import org.wsmo.common.Identifier;

public class RelationImpl extends OntologyElementImpl implements Relation {
	private final List<Parameter> parameters = new ArrayList<Parameter>();
	private final Set<Relation> superRelations = new LinkedHashSet<Relation>();
	private final Set<RelationInstance> instances = new LinkedHashSet<RelationInstance>();

	public RelationImpl(Identifier id) {
		super(id);
	}

	public List<Parameter> listParameters() {
		return new ArrayList<Parameter>(parameters);
	}

	public Parameter createParameter(byte pos) {
		while (parameters.size() <= pos) {
			parameters.add(new ParameterImpl(this));
		}
		return parameters.get(pos);
	}

	public Parameter getParameter(byte pos) {
		return parameters.get(pos);
	}

	public Set<Relation> listSuperRelations() {
		return new LinkedHashSet<Relation>(superRelations);
	}

	public void addSuperRelation(Relation superRelation) {
		superRelations.add(superRelation);
	}

	public Set<RelationInstance> listRelationInstances() {
		return new LinkedHashSet<RelationInstance>(instances);
	}

	public void addRelationInstance(RelationInstance instance) {
		instances.add(instance);
	}

	void removeRelationInstance(RelationInstance instance) {
		instances.remove(instance);
	}
}
