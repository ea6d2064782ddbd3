/*
 * Contract for operator wrappers: the operator's model, the variable name its operands share, and
 * compiling its operands under the model.
 */
package org.aldaza.axiom.logexpr;

import org.aldaza.axiom.model.OperatorModel;

public abstract interface ComplexOperator {
    public abstract OperatorModel getOperator();

    public abstract String getPrimaryVariableName();

    public abstract void compile();
}
