/* Stand-in for the WSMO API (org.deri.wsmo4j.logicalexpression.DisjunctionImpl): left or right. */
package org.deri.wsmo4j.logicalexpression;

import org.omwg.logicalexpression.Disjunction;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.Visitor;

public class DisjunctionImpl implements Disjunction {
	private final LogicalExpression left;
	private final LogicalExpression right;

	public DisjunctionImpl(LogicalExpression left, LogicalExpression right) {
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
		visitor.visitDisjunction(this);
	}
}
