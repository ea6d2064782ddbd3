/* Stand-in for the WSMO API (org.omwg.ontology.Axiom): an axiom: a set of logical expressions. */
package org.omwg.ontology;

import java.util.Set;

import org.omwg.logicalexpression.LogicalExpression;

public interface Axiom extends OntologyElement {
	Set<LogicalExpression> listDefinitions();

	void addDefinition(LogicalExpression definition);

	void removeDefinition(LogicalExpression definition);
}
