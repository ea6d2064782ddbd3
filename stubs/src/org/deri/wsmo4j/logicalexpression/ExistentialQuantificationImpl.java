/* Stand-in for the WSMO API (org.deri.wsmo4j.logicalexpression.ExistentialQuantificationImpl): exists {?x, ...} (operand). */
package org.deri.wsmo4j.logicalexpression;

import java.util.LinkedHashSet;
import java.util.Set;

import org.omwg.logicalexpression.ExistentialQuantification;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.Visitor;
import org.omwg.ontology.Variable;

public class ExistentialQuantificationImpl implements ExistentialQuantification {
	private final Set<Variable> variables;
	private final LogicalExpression operand;

	public ExistentialQuantificationImpl(Set<Variable> variables, LogicalExpression operand) {
		this.variables = new LinkedHashSet<Variable>(variables);
		this.operand = operand;
	}

	public LogicalExpression getOperand() {
		return operand;
	}

	public Set<Variable> listVariables() {
		return new LinkedHashSet<Variable>(variables);
	}

	public void accept(Visitor visitor) {
		visitor.visitExistentialQuantification(this);
	}
}
