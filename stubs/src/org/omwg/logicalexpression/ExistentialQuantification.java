/* Stand-in for the WSMO API (org.omwg.logicalexpression.ExistentialQuantification): exists {?x, ...} (operand). */
package org.omwg.logicalexpression;

import java.util.Set;

import org.omwg.ontology.Variable;

public interface ExistentialQuantification extends LogicalExpression {
	LogicalExpression getOperand();

	Set<Variable> listVariables();
}
