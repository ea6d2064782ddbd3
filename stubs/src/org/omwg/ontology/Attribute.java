/* Stand-in for the WSMO API (org.omwg.ontology.Attribute): an attribute of a concept, with types and cardinality. */
package org.omwg.ontology;

import java.util.Set;

import org.wsmo.common.Entity;

public interface Attribute extends Entity {
	Concept getConcept();

	Set<Type> listTypes();

	void addType(Type type);

	/**
	 * True for ofType, false for impliesType.
	 */
	boolean isConstraining();

	void setConstraining(boolean constraining);

	int getMinCardinality();

	void setMinCardinality(int min);

	/**
	 * Integer.MAX_VALUE when unbounded.
	 */
	int getMaxCardinality();

	void setMaxCardinality(int max);
}
