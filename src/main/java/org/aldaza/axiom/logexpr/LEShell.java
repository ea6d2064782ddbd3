/*
 * Holds one imported axiom as a fixed tuple of axiom name, identifier, logical expression and the
 * ontologies it imports. Values are set once in the constructor and only read back through the
 * getters.
 */
package org.aldaza.axiom.logexpr;

import java.util.List;

import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Ontology;

/**
 * Shell class for tuple (axiom name, identifier, logical expression, List<Ontology>)
 */
public class LEShell {
    private String axiomName = null;
    private String identifier = null;
    private LogicalExpression logicalExpression = null;
    /**
     * Stored as the caller's list, not a copy, so changes the caller makes later show through
     * listImportedOntos.
     */
    private List<Ontology> importedOntos = null;

    public LEShell(String axiomName, String identifier, LogicalExpression logicalExpression, List<Ontology> importedOntos) {
        super();
        this.axiomName = axiomName;
        this.identifier = identifier;
        this.logicalExpression = logicalExpression;
        this.importedOntos = importedOntos;
    }

    public String getAxiomName() {
        return axiomName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public LogicalExpression getLogicalExpression() {
        return logicalExpression;
    }

    public List<Ontology> listImportedOntos() {
        return importedOntos;
    }
}
