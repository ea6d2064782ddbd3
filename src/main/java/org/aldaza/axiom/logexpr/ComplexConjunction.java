/*
 * Collects the elements of one conjunctive scope and creates a model for each through the
 * contents' factory, adding it to the contents. The elements are instance bindings, relation
 * atoms, concept memberships, attribute values and nested operators. compile then links them in a
 * fixed order: nested operators, deferred data values, attributes, relation parameters. Each
 * variable reference is connected to the model that owns the variable's name, and models reached
 * this way drop out of the top-level set. What remains is returned alone, or under a new AND
 * operator when there are two or more.
 */
package org.aldaza.axiom.logexpr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ModelFactory;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.ValueInstanceModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.RestorationException;
import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.Concept;
import org.omwg.ontology.DataValue;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Relation;
import org.omwg.ontology.Variable;
import org.wsmo.common.Identifier;
import org.wsmo.common.UnnumberedAnonymousID;
import org.wsmostudio.runtime.WSMORuntime;

public class ComplexConjunction {
    /**
     * Top-level models of this scope; the set shrinks during binding as models get attached
     * beneath others.
     */
    private Set<ModelWithConnections> models = new HashSet();
    /**
     * Variable name to the model that introduces it: member-of models, or operators whose operands
     * agree on one variable. A later entry for the same name replaces an earlier one.
     */
    private Map<String, ModelWithConnections> varNameOwners = new HashMap();

    /**
     * Relations waiting for parameter binding; cleared by bindParameters.
     */
    private Set<RelationModel> relations = new HashSet();
    /**
     * Keyed by the operator's model, so getPrimaryVariableName can get from an OperatorModel in
     * models back to its ComplexOperator.
     */
    private Map<OperatorModel, ComplexOperator> operators = new HashMap();
    /**
     * Only molecules whose value is a variable are stored; constant values are rewritten to
     * variables first in addAttributeValue.
     */
    private Set<AttributeValueMolecule> attributeValues = new HashSet();
    /**
     * Data values bound to variables; they become value-instance models in bindAssignments.
     */
    private Map<Variable, DataValue> assignments = new HashMap();

    private AxiomContentsModel contents = null;
    private ModelFactory factory = null;

    private List<Ontology> importedOntos = null;

    public ComplexConjunction(AxiomContentsModel contents,
                              List<Ontology> importedOntos) {
        this.contents = contents;
        this.factory = contents.getFactory();

        this.importedOntos = importedOntos;
    }

    /**
     * Besides linking the variable name, the model becomes top-level and the owner of that name.
     */
    private void internalAddMemberOf(MemberOfModel model, Variable varTerm) {
        model.setVarNameModel(
            WsmoLogExprImport.getVarNameModel(varTerm, contents));

        models.add(model);
        varNameOwners.put(varTerm.getName(), model);

        contents.addChild(model);
    }

    /**
     * Only binary atoms with a variable on the left are handled, as in equal(?x, 5); anything else
     * is ignored silently.
     */
    public void addInstance(Atom expr) throws RestorationException {
        if (!((expr.getArity() != 2) || !(expr.getParameter(0) instanceof Variable)))
            internalAddInstance((Variable)expr.getParameter(0),
                                expr.getParameter(1));

    }

    /**
     * Identifiers are resolved as instances and become member-of models at once. Data values are
     * deferred to bindAssignments, where their concept is derived from the value's type.
     */
    private void internalAddInstance(Variable varTerm, Term valueTerm)
            throws RestorationException {
        // only instance identifiers and data values should be handled
        if (!((valueTerm instanceof Identifier)
                || (valueTerm instanceof DataValue)))
            return;

        if ((valueTerm instanceof Identifier)) {
            OntologyElement definition = AxiomEditorPlugin
                .ontoLoader.findDefinition((Identifier)valueTerm, 
                                           Instance.class, importedOntos);
            InstanceModel instance = (InstanceModel)factory.createAxiomElement(definition);
            // The factory gives no model for an instance it cannot use; the atom is then skipped.
            if (instance != null)
                internalAddMemberOf(instance, varTerm);
        } else
            assignments.put(varTerm, (DataValue)valueTerm);
    }

    /**
     * Skipped when no relation model is created or the atom's arity differs from the parameter
     * count. A variable argument binds its parameter directly, and an anonymous ID leaves it
     * unbound. A constant gets a new variable named after the parameter's local name, bound to the
     * constant. For example, hasAge(?p, 30) binds parameter 0 to ?p; parameter 1 gets a variable
     * named after itself with the assignment to 30.
     */
    public void addRelation(Atom expr) throws RestorationException {
        Identifier id = expr.getIdentifier();
        OntologyElement e = AxiomEditorPlugin.ontoLoader
            .findDefinition(id, Relation.class, importedOntos);

        RelationModel relation = (RelationModel)factory.createAxiomElement(e);

        if ((relation == null) || (expr.getArity() != relation.getRefinableList().getChildren().size()))
            return;

        List params = relation.getRefinableList().getChildren();

        for (int i = 0; i < expr.getArity(); i++) {
            Term valueTerm = expr.getParameter(i);
            ParameterModel param =
                (ParameterModel)params.get(i);

            if ((valueTerm instanceof Variable))
                param.setVarNameModel(
                    WsmoLogExprImport.getVarNameModel(
                        (Variable)valueTerm, contents));
            else if (!(valueTerm instanceof UnnumberedAnonymousID)) {
                // Other term kinds leave only this parameter unbound; the relation is still added.
                if ((!(valueTerm instanceof Identifier))
                        && (!(valueTerm instanceof DataValue)))
                    continue;

                String varName = Util.getLocalName(param.getRefinable());

                Variable varTerm = WSMORuntime.getRuntime()
                    .getWsmoFactory().createVariable(varName);

                internalAddInstance(varTerm, valueTerm);
                
                param.setVarNameModel(
                    WsmoLogExprImport.getVarNameModel(
                        varTerm, contents));
            }
        }

        // The relation is registered even when some parameters stay unbound.
        models.add(relation);
        relations.add(relation);

        contents.addChild(relation);
    }

    /**
     * Only molecules of the form variable memberOf concept-identifier are handled; others are
     * ignored.
     */
    public void addMembership(MembershipMolecule expr) throws RestorationException {
        if (!((!(expr.getLeftParameter() instanceof Variable))
                || !(expr.getRightParameter() instanceof Identifier))) {
            Identifier id = (Identifier)expr.getRightParameter();
            Concept concept = (Concept)AxiomEditorPlugin.ontoLoader
                .findDefinition(id, Concept.class, importedOntos);

            MemberOfModel memberOf = (MemberOfModel)factory.createAxiomElement(concept);

            Variable varTerm = (Variable)expr.getLeftParameter();

            internalAddMemberOf(memberOf, varTerm);
        }
    }

    /**
     * The attribute must be an identifier and the host a variable. A constant value is replaced by
     * a new variable named after the attribute's local name, bound to the constant. So ?x[age
     * hasValue 30] is stored as ?x[age hasValue ?age] plus the assignment age to 30, and both
     * forms are later bound the same way. Values of any other kind are dropped.
     */
    public void addAttributeValue(AttributeValueMolecule expr)
            throws RestorationException {
        if (!((!(expr.getAttribute() instanceof Identifier))
                || !(expr.getLeftParameter() instanceof Variable))) {
            Term valueTerm = expr.getRightParameter();

            if (((valueTerm instanceof Identifier))
                    || ((valueTerm instanceof DataValue))) {
                String varName = Util.getLocalName(expr.getAttribute());
                
                Variable varTerm = WSMORuntime.getRuntime()
                    .getWsmoFactory().createVariable(varName);

                internalAddInstance(varTerm, valueTerm);
                
                attributeValues.add(WsmoLogExprExport.leFactory.createAttributeValue(
                                    expr.getLeftParameter(),
                                    expr.getAttribute(),
                                    varTerm));
            } else if ((valueTerm instanceof Variable)) {
                attributeValues.add(expr);
            }
        }
    }

    /**
     * The operator's model becomes top-level; its operands are compiled later, in
     * compileOperators.
     */
    public void addOperator(ComplexOperator operator) {
        models.add(operator.getOperator());
        operators.put(operator.getOperator(), operator);

        contents.addChild(operator.getOperator());
    }

    /**
     * This must run before binding. Each operator is compiled first, recursively compiling its
     * operand conjunctions, so its primary variable name reflects the bound state. When its
     * operands agree on one variable, the operator model becomes that name's owner, so attributes
     * and parameters can connect to the whole OR or NOT.
     */
    private void compileOperators() {
        for (Iterator operatorIterator = operators.values().iterator();
                operatorIterator.hasNext(); ) {
            ComplexOperator operator = (ComplexOperator)operatorIterator.next();

            operator.compile();

            String varName = operator.getPrimaryVariableName();

            if (varName != null)
                varNameOwners.put(varName, operator.getOperator());
        }
    }

    /**
     * An existing value-instance owner of the name is reused. Otherwise the value's type is lifted
     * to a concept and a new value instance is created and registered as owner. This runs before
     * attribute and parameter binding, so the variables made for constants have owners to connect
     * to.
     */
    private void bindAssignments() {
        for (Iterator<Map.Entry<Variable, DataValue>> assignIterator = assignments.entrySet().iterator();
                assignIterator.hasNext(); ) {
            Map.Entry assignment = assignIterator.next();

            Variable varTerm = (Variable)assignment.getKey();
            DataValue data = (DataValue)assignment.getValue();

            Object varNameOwner = varNameOwners.get(varTerm.getName());

            ValueInstanceModel valueInstance = null;

            if ((varNameOwner instanceof ValueInstanceModel))
                valueInstance = (ValueInstanceModel)varNameOwner;
            else {
                Concept concept = AxiomEditorPlugin.ontoStore
                    .liftTypeToConcept(data.getType());

                valueInstance = (ValueInstanceModel)factory.createAxiomElement(concept);

                internalAddMemberOf(valueInstance, varTerm);
            }

            valueInstance.setValue(data.toString());
        }

        // Cleared so a repeated compile does not create the value instances again.
        assignments.clear();
    }

    /**
     * Only the first matching attribute that still has no variable is bound, then the method
     * returns. Any model owning the value variable is connected under the attribute and leaves the
     * top-level set.
     */
    private void bindAttribute(VariableModel variable, AttributeValueMolecule expr) {
        for (Iterator attrIterator = variable.getRefinableList().getChildren().iterator();
                attrIterator.hasNext(); ) {
            AttributeModel attribute =
                (AttributeModel)attrIterator.next();

            if ((attribute.getRefinable().getIdentifier().equals(expr.getAttribute()))
                    && (attribute.getVarNameModel() == null)) {
                // This cast holds because addAttributeValue stores only molecules whose value is a
                // variable.
                Variable varTerm = (Variable)expr.getRightParameter();

                attribute.setVarNameModel(
                    WsmoLogExprImport.getVarNameModel(varTerm, contents));

                ModelWithConnections refiningModel =
                    varNameOwners.get(varTerm
                                                            .getName());

                if (refiningModel != null) {
                    ModelOperations.connect(attribute, refiningModel);

                    // The guard keeps at least one top-level model, so createTopModel has
                    // something to return.
                    if (models.size() > 1) {
                        models.remove(refiningModel);
                    }
                }
                return;
            }
        }
    }

    /**
     * A molecule whose host variable is not owned by a VariableModel is dropped.
     */
    private void bindAttributes() {
        for (AttributeValueMolecule expr : attributeValues) {
            Variable hostVarTerm = (Variable)expr.getLeftParameter();

            Object varNameOwner = varNameOwners.get(hostVarTerm.getName());

            if ((varNameOwner instanceof VariableModel))
                bindAttribute((VariableModel)varNameOwner, expr);
        }
        attributeValues.clear();
    }

    /**
     * The first connected parameter removes the relation itself from the top level; later
     * connections remove the owners instead. With models {A, B, R}, where R's parameters point to
     * ?a owned by A and ?b owned by B: the first connection removes R, the second removes B,
     * leaving A.
     */
    private void bindParameters() {
        for (Iterator relIterator = relations.iterator();
                relIterator.hasNext(); ) {
            RelationModel relation =
                (RelationModel)relIterator.next();

            for (Iterator parIterator = relation.getRefinableList().getChildren().iterator();
                    parIterator.hasNext(); ) {
                ParameterModel parameter =
                    (ParameterModel)parIterator.next();

                if (parameter.getVarNameModel() != null) {
                    ModelWithConnections refiningModel =
                        varNameOwners
                        .get(parameter.getVarNameModel().getName());

                    if (refiningModel != null) {
                        ModelOperations.connect(parameter, refiningModel);

                        if (models.size() > 1) {
                            models.remove(models.contains(relation) ? relation
                                          : refiningModel);
                        }
                        

                    }
                }
            }
        }
        relations.clear();
    }

    /**
     * Returns the one variable name shared by all non-relation top-level models. It is null if any
     * such model has no name, the names differ, or there are none. Because compileOperators calls
     * it after operator.compile(), it sees the set already reduced by binding.
     */
    public String getPrimaryVariableName() {
        String result = null;

        for (ModelWithConnections model : models) {
            String varName = null;

            if ((model instanceof RelationModel))
                continue;

            if ((model instanceof MemberOfModel))
                varName = ((MemberOfModel)model).getVarNameModel()
                    .getName();
            else if ((model instanceof OperatorModel)) {
                varName =
                    operators.get(model)
                    .getPrimaryVariableName();
            }

            if (varName == null)
                return null;

            if (result == null)
                result = varName;
            else if (!(result.equals(varName)))
                return null;
        }

        return result;
    }

    /**
     * Returns null when no models remain.
     */
    private ModelWithConnections createTopModel() {
        if (models.size() >= 2) {
            OperatorModel operatorAnd = factory.createOperator(OperatorModel.OPERATOR_AND, null);
            contents.addChild(operatorAnd);
            for (ModelWithConnections model : models)
                ModelOperations.connect(operatorAnd, model);

            return operatorAnd;
        } else if (models.size() == 1) {
            return models.iterator().next();
        }
        return null;
    }

    /**
     * The order matters: operator owners and value-instance owners must exist before attributes
     * and parameters look them up in varNameOwners.
     */
    public ModelWithConnections compile() {
        compileOperators();
        bindAssignments();
        bindAttributes();
        bindParameters();
        return createTopModel();
    }
}
