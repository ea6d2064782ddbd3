/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.ConceptImpl): a concept; one object per identifier (see the factory). */
package org.deri.wsmo4j.ontology;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.omwg.ontology.Attribute;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.wsmo.common.Identifier;

public class ConceptImpl extends OntologyElementImpl implements Concept {
	private final Set<Concept> superConcepts = new LinkedHashSet<Concept>();
	private final Map<Identifier, Attribute> attributes = new LinkedHashMap<Identifier, Attribute>();
	private final Set<Instance> instances = new LinkedHashSet<Instance>();

	public ConceptImpl(Identifier id) {
		super(id);
	}

	public Set<Concept> listSuperConcepts() {
		return new LinkedHashSet<Concept>(superConcepts);
	}

	public void addSuperConcept(Concept superConcept) {
		superConcepts.add(superConcept);
	}

	public Set<Attribute> listAttributes() {
		return new LinkedHashSet<Attribute>(attributes.values());
	}

	public Attribute createAttribute(Identifier id) {
		Attribute attribute = attributes.get(id);
		if (attribute == null) {
			attribute = new AttributeImpl(id, this);
			attributes.put(id, attribute);
		}
		return attribute;
	}

	public Set<Instance> listInstances() {
		return new LinkedHashSet<Instance>(instances);
	}

	public void addInstance(Instance instance) {
		instances.add(instance);
	}
}
