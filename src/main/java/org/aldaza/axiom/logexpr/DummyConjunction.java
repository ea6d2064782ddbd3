/*
 * Stateless singleton marker pushed on the builder's operator stack to show that traversal is
 * inside a conjunction. It has no model and compiles nothing.
 */
package org.aldaza.axiom.logexpr;

import org.aldaza.axiom.model.OperatorModel;

class DummyConjunction implements ComplexOperator {
    public static final DummyConjunction instance = new DummyConjunction();
    
    private DummyConjunction() { }
    
    public OperatorModel getOperator() {
        return null;
    }
    
    public String getPrimaryVariableName() {
        return null;
    }
    
    public void compile() { }
}
