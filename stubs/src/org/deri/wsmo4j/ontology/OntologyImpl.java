/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.OntologyImpl): an ontology; one object per identifier (see the factory), so an import and the ontology read later are the same object. */
package org.deri.wsmo4j.ontology;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.deri.wsmo4j.common.TopEntityImpl;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Relation;
import org.omwg.ontology.RelationInstance;
import org.wsmo.common.Entity;
import org.wsmo.common.Identifier;

public class OntologyImpl extends TopEntityImpl implements Ontology {
	private final Map<Identifier, Concept> concepts = new LinkedHashMap<Identifier, Concept>();
	private final Map<Identifier, Instance> instances = new LinkedHashMap<Identifier, Instance>();
	private final Map<Identifier, Relation> relations = new LinkedHashMap<Identifier, Relation>();
	private final Map<Identifier, RelationInstance> relationInstances = new LinkedHashMap<Identifier, RelationInstance>();
	private final Map<Identifier, Axiom> axioms = new LinkedHashMap<Identifier, Axiom>();
	private boolean defined = false;

	public OntologyImpl(Identifier id) {
		super(id);
	}

	public Set<Concept> listConcepts() {
		return new LinkedHashSet<Concept>(concepts.values());
	}

	public Set<Instance> listInstances() {
		return new LinkedHashSet<Instance>(instances.values());
	}

	public Set<Relation> listRelations() {
		return new LinkedHashSet<Relation>(relations.values());
	}

	public Set<RelationInstance> listRelationInstances() {
		return new LinkedHashSet<RelationInstance>(relationInstances.values());
	}

	public Set<Axiom> listAxioms() {
		return new LinkedHashSet<Axiom>(axioms.values());
	}

	public void addOntologyElement(OntologyElement element) {
		Identifier id = element.getIdentifier();
		if (element instanceof Concept) {
			concepts.put(id, (Concept) element);
		} else if (element instanceof Instance) {
			instances.put(id, (Instance) element);
		} else if (element instanceof Relation) {
			relations.put(id, (Relation) element);
		} else if (element instanceof RelationInstance) {
			relationInstances.put(id, (RelationInstance) element);
		} else if (element instanceof Axiom) {
			axioms.put(id, (Axiom) element);
		} else {
			throw new IllegalArgumentException("Not an ontology element: " + element);
		}
		((OntologyElementImpl) element).setOntology(this);
	}

	public Set<Entity> findEntity(Identifier id) {
		Set<Entity> found = new LinkedHashSet<Entity>();
		Map[] maps = { concepts, instances, relations, relationInstances, axioms };
		for (int i = 0; i < maps.length; i++) {
			Entity entity = (Entity) maps[i].get(id);
			if (entity != null) {
				found.add(entity);
			}
		}
		return found;
	}

	/**
	 * True once a definition of this ontology was read; an ontology only imported so far is not.
	 */
	public boolean isDefined() {
		return defined;
	}

	/**
	 * Called when the definition is read (again): forgets what an earlier reading added to this
	 * ontology and the back-links of its relation instances. The shared concepts,
	 * relations and instances themselves stay, so references to them remain valid.
	 */
	public void startDefinition() {
		for (Iterator<RelationInstance> i = relationInstances.values().iterator(); i.hasNext();) {
			RelationInstance ri = i.next();
			((RelationImpl) ri.getRelation()).removeRelationInstance(ri);
		}
		clearTopEntity();
		concepts.clear();
		instances.clear();
		relations.clear();
		relationInstances.clear();
		axioms.clear();
		defined = true;
	}
}
