/* Stand-in for the WSMO API (org.omwg.ontology.Parameter): a positional parameter of a relation (no identifier of its own). */
package org.omwg.ontology;

import java.util.Set;

public interface Parameter {
	Relation getRelation();

	Set<Type> listTypes();

	void addType(Type type);

	boolean isConstraining();

	void setConstraining(boolean constraining);
}
