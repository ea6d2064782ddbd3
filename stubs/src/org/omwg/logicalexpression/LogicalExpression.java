/* Stand-in for the WSMO API (org.omwg.logicalexpression.LogicalExpression): a logical expression. */
package org.omwg.logicalexpression;

public interface LogicalExpression {
	void accept(Visitor visitor);
}
