/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.AttributeImpl): an attribute of one concept. */
package org.deri.wsmo4j.ontology;

import java.util.LinkedHashSet;
import java.util.Set;

import org.deri.wsmo4j.common.EntityImpl;
import org.omwg.ontology.Attribute;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Type;
import org.wsmo.common.Identifier;

public class AttributeImpl extends EntityImpl implements Attribute {
	private final Concept concept;
	private final Set<Type> types = new LinkedHashSet<Type>();
	private boolean constraining = false;
	private int minCardinality = 0;
	private int maxCardinality = Integer.MAX_VALUE;

	public AttributeImpl(Identifier id, Concept concept) {
		super(id);
		this.concept = concept;
	}

	public Concept getConcept() {
		return concept;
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

	public int getMinCardinality() {
		return minCardinality;
	}

	public void setMinCardinality(int min) {
		minCardinality = min;
	}

	public int getMaxCardinality() {
		return maxCardinality;
	}

	public void setMaxCardinality(int max) {
		maxCardinality = max;
	}
}
