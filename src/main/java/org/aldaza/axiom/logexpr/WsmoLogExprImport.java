/*
 * Turns a WSMO logical expression into an editor axiom model, and resolves WSMO variables to
 * entries in the model's variable-name list.
 */
package org.aldaza.axiom.logexpr;

import java.util.List;

import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.VarNameList;
import org.aldaza.axiom.model.VarNameModel;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Variable;

public class WsmoLogExprImport {
    /**
     * Reuses the entry already registered under the variable's name; only an unknown name gets a
     * new VarNameModel built on the same list.
     */
    public static VarNameModel getVarNameModel(Variable variable, AxiomContentsModel contents) {
        String varName = variable.getName();
        VarNameList list = contents.getVarNameList();
        VarNameModel result = list.get(varName);
        if (result == null) {
            result = new VarNameModel(list, varName);
        }
        return result;
    }
    
    public static AxiomContentsModel createAxiomModel(LogicalExpression le, String axiomName, List<Ontology> importedOntos) {
        // A null expression gives a null model, not an empty one.
        if (le == null) return null;
        AxiomContentsModel contents = new AxiomContentsModel(axiomName);
        AxiomModelBuilder amb = new AxiomModelBuilder(importedOntos);
        // The contents start out empty, and the builder, which knows the imported ontologies,
        // fills them in from the expression.
        amb.compile(le, contents);
        return contents;
    }
}
