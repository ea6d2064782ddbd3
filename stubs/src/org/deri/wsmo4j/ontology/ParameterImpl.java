/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.ParameterImpl): a positional relation parameter. */
package org.deri.wsmo4j.ontology;

import java.util.LinkedHashSet;
import java.util.Set;

import org.omwg.ontology.Parameter;
import org.omwg.ontology.Relation;
import org.omwg.ontology.Type;

public class ParameterImpl implements Parameter {
	private final Relation relation;
	private final Set<Type> types = new LinkedHashSet<Type>();
	private boolean constraining = false;

	public ParameterImpl(Relation relation) {
		this.relation = relation;
	}

	public Relation getRelation() {
		return relation;
	}

	public Set<Type> listTypes() {
		return new LinkedHashSet<Type>(types);
	}

	public void addType(Type type) {
		types.add(type);
	}

	public boolean isConstraining() {
		return constraining;
	}

	public void setConstraining(boolean constraining) {
		this.constraining = constraining;
	}
}
