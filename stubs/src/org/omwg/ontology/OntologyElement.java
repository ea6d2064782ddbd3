/* Stand-in for the WSMO API (org.omwg.ontology.OntologyElement): an element defined in an ontology. */
package org.omwg.ontology;

import org.wsmo.common.Entity;
import org.wsmo.common.exception.InvalidModelException;

public interface OntologyElement extends Entity {
	/**
	 * The ontology that defines this element, or null when no definition was read yet.
	 */
	Ontology getOntology();

	void setOntology(Ontology ontology) throws InvalidModelException;
}
