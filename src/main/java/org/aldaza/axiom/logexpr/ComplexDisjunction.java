/*
 * Holds one OR operator model with one conjunction per branch. compile compiles each branch and
 * connects the branch's top model under the OR. The primary variable name is the name every branch
 * agrees on, otherwise null.
 */
package org.aldaza.axiom.logexpr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.operations.ModelOperations;

class ComplexDisjunction implements ComplexOperator {
    OperatorModel operator = null;
    /**
     * Branches in the order the builder adds them; there can be more than two when nested ORs are
     * merged.
     */
    List<ComplexConjunction> operands = new ArrayList(2);

    public ComplexDisjunction(AxiomContentsModel contents) {
        this.operator = contents.getFactory().createOperator(OperatorModel.OPERATOR_OR, null);
    }

    public OperatorModel getOperator() {
        return operator;
    }

    public List listOperands() {
        return operands;
    }

    public void addOperand(ComplexConjunction operand) {
        operands.add(operand);
    }

    public void compile() {
        for (Iterator operandIterator = operands.iterator();
                operandIterator.hasNext(); ) {
            ComplexConjunction con = 
                (ComplexConjunction)operandIterator.next();

            ModelWithConnections top = con.compile();

            ModelOperations.connect(operator, top);
        }
    }

    /**
     * Branches naming "x" and "x" give "x"; "x" and "y" give null; no branches also give null.
     */
    public String getPrimaryVariableName() {
        String result = null;

        for (Iterator conIterator = operands.iterator();
                conIterator.hasNext(); ) {
            ComplexConjunction op = 
                (ComplexConjunction)conIterator.next();

            String varName = op.getPrimaryVariableName();
            if (varName == null)
                return null;

            if (result == null)
                result = varName;
            else if (!(result.equals(varName)))
                return null;
        }

        return result;
    }
}
