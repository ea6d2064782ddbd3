/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.InstanceImpl): an instance; one object per identifier (see the factory). */
package org.deri.wsmo4j.ontology;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Value;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;

public class InstanceImpl extends OntologyElementImpl implements Instance {
	private final Set<Concept> concepts = new LinkedHashSet<Concept>();
	private final Map<IRI, Set<Value>> values = new LinkedHashMap<IRI, Set<Value>>();

	public InstanceImpl(Identifier id) {
		super(id);
	}

	public Set<Concept> listConcepts() {
		return new LinkedHashSet<Concept>(concepts);
	}

	/**
	 * Also adds this instance to the concept's instances.
	 */
	public void addConcept(Concept concept) {
		concepts.add(concept);
		concept.addInstance(this);
	}

	public Map listAttributeValues() {
		Map<IRI, Set<Value>> copy = new LinkedHashMap<IRI, Set<Value>>();
		for (Iterator<Map.Entry<IRI, Set<Value>>> i = values.entrySet().iterator(); i.hasNext();) {
			Map.Entry<IRI, Set<Value>> entry = i.next();
			copy.put(entry.getKey(), new LinkedHashSet<Value>(entry.getValue()));
		}
		return copy;
	}

	public void addAttributeValue(IRI attribute, Value value) {
		Set<Value> set = values.get(attribute);
		if (set == null) {
			set = new LinkedHashSet<Value>();
			values.put(attribute, set);
		}
		set.add(value);
	}
}
