/* Stand-in for the WSMO API (org.deri.wsmo4j.logicalexpression.ConjunctionImpl): left and right. */
package org.deri.wsmo4j.logicalexpression;

import org.omwg.logicalexpression.Conjunction;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.Visitor;

public class ConjunctionImpl implements Conjunction {
	private final LogicalExpression left;
	private final LogicalExpression right;

	public ConjunctionImpl(LogicalExpression left, LogicalExpression right) {
		this.left = left;
		this.right = right;
	}

	public LogicalExpression getLeftOperand() {
		return left;
	}

	public LogicalExpression getRightOperand() {
		return right;
	}

	public void accept(Visitor visitor) {
		visitor.visitConjunction(this);
	}
}
