/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.OntologyElementImpl): an entity that knows the ontology defining it. */
package org.deri.wsmo4j.ontology;

import org.deri.wsmo4j.common.EntityImpl;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.wsmo.common.Identifier;

public abstract class OntologyElementImpl extends EntityImpl implements OntologyElement {
	private Ontology ontology = null;

	protected OntologyElementImpl(Identifier id) {
		super(id);
	}

	public Ontology getOntology() {
		return ontology;
	}

	public void setOntology(Ontology ontology) {
		this.ontology = ontology;
	}
}
