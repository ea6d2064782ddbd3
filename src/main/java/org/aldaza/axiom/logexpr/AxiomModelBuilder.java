/*
 * Walks a WSML logical expression and builds the graphical axiom model for it. Atoms, memberships
 * and attribute values are handed to the ComplexConjunction on top of conjStack, which collects
 * the elements of one conjunctive scope. Disjunctions and negations open fresh conjunctions for
 * their operands and are added as operators to the enclosing one. operatorStack records which kind
 * of operator encloses the current position. compile drives everything: it resets state, visits
 * the expression, compiles the root conjunction, connects its top model to the axiom root, and
 * flags existentially quantified variables.
 */
package org.aldaza.axiom.logexpr;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.deri.wsmo4j.logicalexpression.AbstractVisitor;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.common.Messages;
import org.aldaza.ontology.RestorationException;
import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.AttributeConstraintMolecule;
import org.omwg.logicalexpression.AttributeInferenceMolecule;
import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.CompoundMolecule;
import org.omwg.logicalexpression.Conjunction;
import org.omwg.logicalexpression.Disjunction;
import org.omwg.logicalexpression.ExistentialQuantification;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Negation;
import org.omwg.logicalexpression.SubConceptMolecule;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Variable;

class AxiomModelBuilder extends AbstractVisitor {
    private AxiomContentsModel contents = null;
    private List<Ontology> importedOntos = null;

    /**
     * The top entry receives the leaf elements being visited; the bottom entry is the root
     * conjunction pushed by compile.
     */
    private Stack<ComplexConjunction> conjStack = new Stack();
    /**
     * The top entry tells visitors which operator encloses them; the bottom is a null entry
     * meaning root level.
     */
    private Stack<ComplexOperator> operatorStack = new Stack();

    /**
     * Names collected from every existential quantifier in the expression, without scoping. They
     * are applied only after compile, once the variable name models exist.
     */
    private Set<String> existsVariables = new HashSet();

    public AxiomModelBuilder(List<Ontology> importedOntos) {
        this.importedOntos = importedOntos;
    }

    private void pushNewConjunction() {
        conjStack.push(new ComplexConjunction(contents, importedOntos));
    }

    private ComplexConjunction popCompleteConjunction() {
        return conjStack.pop();
    }

    /**
     * Nested conjunctions are flattened: the marker is pushed only if not already on top, so all
     * leaves of a and (b and c) land in the same ComplexConjunction.
     */
    public void visitConjunction(Conjunction expr) {
        if (operatorStack.peek() instanceof DummyConjunction) {
            super.visitConjunction(expr);
        } else {
            operatorStack.push(DummyConjunction.instance);
            super.visitConjunction(expr);
            operatorStack.pop();
        }
    }

    /**
     * A chain of disjunctions is merged into one OR. For (a or b) or c, the outer call creates D
     * and a conjunction for its left side. The inner call sees D on top, fills that conjunction
     * with a, and adds its own conjunction holding b. The outer call then adds a's conjunction,
     * then c's, giving operands b, a, c.
     */
    public void visitDisjunction(Disjunction expr) {
        if (operatorStack.peek() instanceof ComplexDisjunction) {
            ComplexDisjunction disjunction =
                (ComplexDisjunction)operatorStack.peek();

            // In this branch, the caller has already pushed the conjunction that the left operand
            // fills, and adds it itself after this returns.
            expr.getLeftOperand().accept(this);
            pushNewConjunction();
            expr.getRightOperand().accept(this);

            disjunction.addOperand(popCompleteConjunction());
        } else {
            ComplexDisjunction disjunction = new ComplexDisjunction(contents);
            operatorStack.push(disjunction);

            pushNewConjunction();

            expr.getLeftOperand().accept(this);
            disjunction.addOperand(popCompleteConjunction());

            pushNewConjunction();

            expr.getRightOperand().accept(this);
            disjunction.addOperand(popCompleteConjunction());

            operatorStack.pop();

            // Added only after all operand conjunctions are popped, so conjStack.peek() is again
            // the conjunction enclosing this OR.
            conjStack.peek().addOperator(disjunction);
        }
    }

    /**
     * The whole negated expression goes into one fresh conjunction, so the NOT always has a single
     * operand. Pushing the negation makes a conjunction directly beneath it push its own marker.
     */
    public void visitNegation(Negation expr) {
        ComplexNegation negation = new ComplexNegation(contents);
        operatorStack.push(negation);

        pushNewConjunction();

        super.visitNegation(expr);
        negation.setOperand(popCompleteConjunction());

        operatorStack.pop();

        conjStack.peek().addOperator(negation);
    }

    // "equal" atoms bind a variable to a value, all other atoms are relations
    public void visitAtom(Atom expr) {
        try {
            // The identifier is compared by its full IRI string.
            if (expr.getIdentifier().toString().equals(
                    "http://www.wsmo.org/wsml/wsml-syntax#equal")) {
                conjStack.peek().addInstance(expr);
            } else {
                conjStack.peek().addRelation(expr);
            }
            super.visitAtom(expr);
        }
        catch(RestorationException ex) {
            Messages.showWarning(ex.getMessage());
        }
    }

    /**
     * Each part of a compound molecule goes through the same visit methods as a standalone
     * molecule, so it lands in the current conjunction.
     */
    public void visitCompoundMolecule(CompoundMolecule expr) {
        for (Iterator membershipIterator = expr.listMemberShipMolecules().iterator();
                membershipIterator.hasNext(); ) {
            MembershipMolecule membership =
                (MembershipMolecule)membershipIterator.next();
            visitMemberShipMolecule(membership);
        }

        for (Iterator attributeIterator = expr.listAttributeValueMolecules().iterator();
                attributeIterator.hasNext(); ) {
            AttributeValueMolecule refinement =
                (AttributeValueMolecule)attributeIterator.next();
            visitAttributeValueMolecule(refinement);
        }        
    }

    public void visitMemberShipMolecule(MembershipMolecule expr) {
        try {
            conjStack.peek().addMembership(expr);
        }
        catch(RestorationException ex) {
            Messages.showWarning(ex.getMessage());
        }
    }

    public void visitAttributeValueMolecule(AttributeValueMolecule expr) {
        try {
            conjStack.peek().addAttributeValue(expr);
        }
        catch(RestorationException ex) {
            // Unlike memberships and atoms, a failure here is shown as an error rather than a
            // warning.
            Messages.showError(ex.getMessage());
        }
    }
    
    public void visitSubConceptMolecule(SubConceptMolecule expr) {
        // ignored
    }

    public void visitAttributeContraintMolecule(AttributeConstraintMolecule expr) {
        // ignored
    }

    public void visitAttributeInferenceMolecule(AttributeInferenceMolecule expr) {
        // ignored
    }

    /**
     * Names are recorded before the body is visited. Any variable with the same name anywhere in
     * the axiom will be flagged.
     */
    public void visitExistentialQuantification(ExistentialQuantification expr) {
        for (Iterator variableIterator = expr.listVariables().iterator();
                variableIterator.hasNext(); ) {
            Variable varTerm = (Variable)variableIterator.next();
            existsVariables.add(varTerm.getName());
        }
        super.visitExistentialQuantification(expr);
    }

    /**
     * Names with no variable name model in the contents are skipped.
     */
    private void setExistsFlags() {
        for (String varName : existsVariables) {
            VarNameModel model =
                contents.getVarNameList().get(varName);
            if (model != null)
                model.setExistsFlag(true);
        }
    }

    /**
     * State is cleared on every call, so one builder can be reused for successive expressions.
     */
    public void compile(LogicalExpression le, AxiomContentsModel axiomContents) {
        this.contents = axiomContents;

        conjStack.clear();
        pushNewConjunction();

        operatorStack.clear();
        // A null entry keeps peek from failing on an empty stack and matches neither instanceof
        // check, so root-level conjunctions and disjunctions take their "new" branch.
        operatorStack.push(null);  // pseudo-operator for root-level objects

        existsVariables.clear();

        le.accept(this);

        // Every visit pops what it pushed, so only the root conjunction remains here. Its top
        // model may be null when nothing was collected.
        ModelWithConnections topModel = conjStack.peek().compile();
        ModelOperations.connect(contents.getAxiomRoot(), topModel);

        // This runs last because bindAssignments, inside the compile above, can create further
        // variable name models.
        setExistsFlags();
    }
}
