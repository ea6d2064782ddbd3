/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.AxiomImpl): an axiom holding logical expressions. */
package org.deri.wsmo4j.ontology;

import java.util.LinkedHashSet;
import java.util.Set;

import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.wsmo.common.Identifier;

public class AxiomImpl extends OntologyElementImpl implements Axiom {
	private final Set<LogicalExpression> definitions = new LinkedHashSet<LogicalExpression>();

	public AxiomImpl(Identifier id) {
		super(id);
	}

	public Set<LogicalExpression> listDefinitions() {
		return new LinkedHashSet<LogicalExpression>(definitions);
	}

	public void addDefinition(LogicalExpression definition) {
		definitions.add(definition);
	}

	public void removeDefinition(LogicalExpression definition) {
		definitions.remove(definition);
	}
}
