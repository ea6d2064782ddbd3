/* Stand-in for the WSMO API (org.omwg.logicalexpression.Negation): neg operand. */
package org.omwg.logicalexpression;

public interface Negation extends LogicalExpression {
	LogicalExpression getOperand();
}
