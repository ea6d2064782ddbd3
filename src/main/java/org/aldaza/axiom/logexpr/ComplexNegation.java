/*
 * Puts a NOT operator model over a single conjunction. setOperand must be called before compile or
 * getPrimaryVariableName, since both delegate to that conjunction.
 */
package org.aldaza.axiom.logexpr;

import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.operations.ModelOperations;

class ComplexNegation
        implements ComplexOperator {
    OperatorModel operator = null;
    ComplexConjunction operand = null;

    public ComplexNegation(AxiomContentsModel contents) {
        this.operator = contents.getFactory().createOperator(OperatorModel.OPERATOR_NOT, null);
    }

    public OperatorModel getOperator() {
        return operator;
    }

    public ComplexConjunction getOperand() {
        return operand;
    }

    public void setOperand(ComplexConjunction operand) {
        this.operand = operand;
    }

    public void compile() {
        ModelWithConnections top = operand.compile();

        ModelOperations.connect(operator, top);
    }

    /**
     * The negation owns a variable only when its operand does, letting an enclosing conjunction
     * connect to the NOT model.
     */
    public String getPrimaryVariableName() {
        return operand.getPrimaryVariableName();
    }
}
