/* Stand-in for the WSMO API (org.deri.wsmo4j.logicalexpression.NegationImpl): neg operand. */
package org.deri.wsmo4j.logicalexpression;

import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.Negation;
import org.omwg.logicalexpression.Visitor;

public class NegationImpl implements Negation {
	private final LogicalExpression operand;

	public NegationImpl(LogicalExpression operand) {
		this.operand = operand;
	}

	public LogicalExpression getOperand() {
		return operand;
	}

	public void accept(Visitor visitor) {
		visitor.visitNegation(this);
	}
}
