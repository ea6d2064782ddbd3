/* Stand-in for the WSMO API (org.omwg.logicalexpression.Binary): a logical expression with two operands. */
package org.omwg.logicalexpression;

public interface Binary extends LogicalExpression {
	LogicalExpression getLeftOperand();

	LogicalExpression getRightOperand();
}
