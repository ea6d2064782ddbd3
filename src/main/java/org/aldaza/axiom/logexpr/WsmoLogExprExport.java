package org.aldaza.axiom.logexpr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.ValueInstanceModel;
import org.aldaza.axiom.model.VarNameHolderModel;
import org.aldaza.axiom.model.VarNameList;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.shells.AttributeShell;
import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Molecule;
import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.Attribute;
import org.omwg.ontology.Concept;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Variable;
import org.omwg.ontology.WsmlDataType;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.factory.DataFactory;
import org.wsmo.factory.LogicalExpressionFactory;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * class allow export logical expression from Axiom logical expression tree
 */
public class WsmoLogExprExport {
    /**
     * Maintains set of already visited models.
     */
    private Set<ModelWithConnections> visitedModels = new HashSet<ModelWithConnections>();
    /**
     * Set of ontologies used in produced axiom(WSML).
     */
    private Set<OntologyShell> usedOntologies = new HashSet<OntologyShell>();
    /**
     * Map of used variables (already created). 
     * Maps from variable name to created object.
     */
    private Map<String, Variable> usedVariables = new HashMap<String, Variable>();
    /**
     * Set of existentially quantified variables.
     */
    private Set<Variable> existsVariables = new HashSet<Variable>();

    /**
     * Returns a variable by its name. The appropriate object of WSMO model is returned.
     * @param varName variable name
     * @return created WSMO variable
     */
    private Variable getVariable(String varName) {
        return usedVariables.get(varName);
    }

    /**
     * Adds the ontology containing the element to the set of used ontologies, unless it is the WSML syntax ontology.
     */
    private void addUsedOntology(OntologyElement el) {
        OntologyShell ontology = AxiomEditorPlugin.ontoStore.getOntologyContaining(el);
        // The contains check is passed the element, not the shell; the set still avoids duplicate
        // shells if OntologyShell equality allows it.
        if ((ontology != null) && (!usedOntologies.contains(el)) && (!Util.isWsmlSyntaxOntology(ontology.getOntology()))) {
            usedOntologies.add(ontology);
        }
    }

    private List<LogicalExpression> getExpressionsList(List<? extends ModelWithConnections> models) {
        List<LogicalExpression> expressions = new ArrayList<LogicalExpression>();
        for (ModelWithConnections model : models) {
            LogicalExpression le = exportModelWithConnections(model);
            if (le != null) {
                expressions.add(le);
            }
        }
        return expressions;
    }

    /**
     * Returns expression containing n-nary operator constructed from variously operator-connected expressions.
     * 
     * @param operatorType
     *            operator type (1 - conjunction, 0 - disjunction)
     * @param expressions
     *            list of LogicalExpressions
     * @return n-ary logical expression of expressions connected by operator or null if list is <code>null</code> or empty
     */
    private LogicalExpression createNaryOperator(int operatorType, List expressions) {
        if ((expressions == null) || (expressions.isEmpty())) {
            return null;
        }

        LogicalExpression head = (LogicalExpression) expressions.get(0);
        // The list passed in is consumed: each level removes its head, so callers must not reuse
        // it afterwards. Null entries are skipped, so [A, null, B] yields A AND B.
        expressions.remove(0);
        // Recursion nests to the right: [A, B, C] with type 1 becomes A AND (B AND C). Depth grows
        // with list length.
        LogicalExpression tail = createNaryOperator(operatorType, expressions);
        if (head == null) {
            return tail;
        }
        if (tail == null) {
            return head;
        }
        if (operatorType == OperatorModel.OPERATOR_AND) {
            return leFactory.createConjunction(head, tail);
        }
        if (operatorType == OperatorModel.OPERATOR_OR) {
            return leFactory.createDisjunction(head, tail);
        }
        // Reached only when both head and tail are non-null. A single-element list of any type
        // returns that element without checking the type.
        throw new IllegalArgumentException("Illegal N-ary operator type: " + operatorType);
    }

    /**
     * If refining models are necessary, is created simple expression joining a declaration with all "refining" models.
     * If there are no refining models, nothing is done (returns the {@code declaration}).
     * Joins expressions by conjunction operator.
     */
    private LogicalExpression appendRefiningModels(LogicalExpression declaration, List<ModelWithConnections> refiningModels) {
        List<LogicalExpression> expressions = getExpressionsList(refiningModels);
        // The declaration goes first, so the result reads declaration AND refining1 AND ...; with
        // no refining models it is returned as is.
        expressions.add(0, declaration);
        return createNaryOperator(OperatorModel.OPERATOR_AND, expressions);
    }

    /**
     * Creates logical expression representing a relation. The relation name, namespace and parameters are taken from
     * appropriate model, refining models are appended to produced logical expression.
     * 
     * @param relationModel
     *            relation model
     * @return created logical expression. Atom representing the relation joined with all refining models
     */
    private LogicalExpression exportRelationModel(RelationModel relationModel) {
        addUsedOntology(relationModel.getRelation());
        Identifier relationName = relationModel.getRelation().getIdentifier();

        List<Term> paramTerms = getRelationParametersList(relationModel);
        Atom declaration = leFactory.createAtom(relationName, paramTerms);
        List<ModelWithConnections> refiningModels = relationModel.getRefinableList().listRefiningModels();
        return appendRefiningModels(declaration, refiningModels);
    }

    /**
     * Returns list of terms, which represents a list of relation's parameters. If parameter name is set, returns a variable
     * getted by getVariable() method; otherwise creates new anonymous identifier.
     */
    private List<Term> getRelationParametersList(RelationModel relation) {
        List<Term> params = new ArrayList<Term>();
        for (Iterator iterator = relation.getRefinableList().getChildren().iterator(); iterator.hasNext();) {
            ParameterModel paramModel = (ParameterModel) iterator.next();
            if (paramModel.getVarNameModel() != null) {
                String varName = paramModel.getVarNameModel().getName();
                params.add(getVariable(varName));
            } else {
                // An unnamed parameter gets a fresh anonymous ID, so two unnamed parameters never
                // denote the same term.
                params.add(WSMORuntime.getRuntime().getWsmoFactory().createAnonymousID());
            }
        }
        return params;
    }

    /**
     * Creates logical expression representing a variable. The concept name, namespace and variable name are taken from
     * appropriate model, attributes and refining models are appended (if available) to produced logical expression.
     * 
     * @param variableModel
     *            variable model
     * @return created logical expression. Molecule representing concept membership and attributes, joined with all refining models
     */
    private LogicalExpression exportVariableModel(VariableModel variableModel) {
        addUsedOntology(variableModel.getConcept());
        String varName = variableModel.getVarNameModel().getName();
        Identifier conceptId = variableModel.getConcept().getIdentifier();
        MembershipMolecule membership = leFactory.createMemberShipMolecule(getVariable(varName), conceptId);
        LogicalExpression expression = membership;
        // Copied into a Molecule list so the membership molecule can be put at index 0 before the
        // attribute values.
        List<Molecule> molecules = new ArrayList<Molecule>(getVariableAttributesList(variableModel));
        if (!molecules.isEmpty()) {
            molecules.add(0, membership);
            expression = leFactory.createCompoundMolecule(molecules);
        }
        List<ModelWithConnections> refiningModels = variableModel.getRefinableList().listRefiningModels();
        return appendRefiningModels(expression, refiningModels);
    }

    /**
     * Returns list of Attribute Value Molecules, which represents a list of concept's attributes. Only attributes
     * with a value variable set are exported; the variables are getted by getVariable() method.
     * 
     * @see getVariable()
     */
    private List<AttributeValueMolecule> getVariableAttributesList(VariableModel variableModel) {
        List<AttributeValueMolecule> attrs = new ArrayList<AttributeValueMolecule>();

        String varName = variableModel.getVarNameModel().getName();
        Variable variable = getVariable(varName);
        for (Iterator iterator = variableModel.getRefinableList().getChildren().iterator(); iterator.hasNext();) {
            AttributeModel attrModel = (AttributeModel) iterator.next();
            if (attrModel.getVarNameModel() != null) {
                Attribute attr = ((AttributeShell) attrModel.getRefinable()).getAttribute();
                Identifier attrId = attr.getIdentifier();
                String attrVarName = attrModel.getVarNameModel().getName();
                // The value variable is looked up by name and may be null if it is not in the
                // current VarNameList.
                attrs.add(leFactory.createAttributeValue(variable, attrId, getVariable(attrVarName)));
            }
        }
        return attrs;
    }

    private Atom createEquality(VarNameHolderModel model, Term value) {
        List<Term> compare = new ArrayList<Term>();
        compare.add(getVariable(model.getVarNameModel().getName()));
        compare.add(value);
        IRI eq = WSMORuntime.getRuntime().getWsmoFactory().createIRI("http://www.wsmo.org/wsml/wsml-syntax#equal");
        return leFactory.createAtom(eq, compare);
    }

    private LogicalExpression exportInstanceModel(InstanceModel instance) {
        addUsedOntology(instance.getInstance());
        Identifier value = instance.getInstance().getIdentifier();
        return createEquality(instance, value);
    }

	private LogicalExpression exportValueInstanceModel(ValueInstanceModel valueInstance) {
		addUsedOntology(valueInstance.getConcept());
		Concept concept = valueInstance.getConcept();
		// The cast fails with ClassCastException if the concept is identified by something other
		// than an IRI.
		IRI conceptIri = (IRI) concept.getIdentifier();
		String varName = valueInstance.getVarNameModel().getName();
		MembershipMolecule membership = leFactory.createMemberShipMolecule(getVariable(varName), conceptIri);
		String valueText = valueInstance.getValue();
		if (valueText == null) {
			return membership;
		}
		
		Term value = null;
		try {
	    	DataFactory df = WSMORuntime.getRuntime().getDataFactory();
			// The data type concept itself or a subconcept of it; order matters when a concept is a
			// subconcept of several types: the first matching branch wins, and anything unmatched
			// becomes a string.
			if (Util.equalTypes(concept, integerDataType) || Util.isSubConcept(concept, integerDataType)) {
				value = df.createWsmlInteger(valueText);
			}
			else if (Util.equalTypes(concept, decimalDataType) || Util.isSubConcept(concept, decimalDataType)) {
				value = df.createWsmlDecimal(valueText);
			}
			else if (Util.equalTypes(concept, doubleDataType) || Util.isSubConcept(concept, doubleDataType)) {
				value = df.createWsmlDouble(valueText);
			}
			else if (Util.equalTypes(concept, floatDataType) || Util.isSubConcept(concept, floatDataType)) {
				value = df.createWsmlFloat(valueText);
			}
			else if (Util.equalTypes(concept, booleanDataType) || Util.isSubConcept(concept, booleanDataType)) {
				value = df.createWsmlBoolean(valueText);
			}
			else {
				value = df.createWsmlString(valueText);
			}
		}
		catch (IllegalArgumentException ex) {
			System.out.println("Failed creating " + conceptIri + ": " + ex.getMessage());
			// Unparsable text, such as "abc" for an integer concept, drops the equality and keeps
			// only the membership.
			return membership;
		}
		
		Atom equality = createEquality(valueInstance, value);
    	return leFactory.createConjunction(membership, equality);
	}

	private LogicalExpression exportOperatorModel(OperatorModel operator) {

        List<ModelWithConnections> operands = operator.listOperands();
        List<LogicalExpression> expressions = getExpressionsList(operands);
        // An operator whose operands all yield null, for example already visited ones, produces no
        // expression.
        if (expressions.isEmpty()) {
            return null;
        }
        if (operator.getOperatorType() == OperatorModel.OPERATOR_NOT) {
            return leFactory.createNegation(expressions.get(0));
        }
        // Types other than 0, 1 and 2 reach createNaryOperator, which throws
        // IllegalArgumentException when there are two or more operands.
        return createNaryOperator(operator.getOperatorType(), expressions);
    }

    private LogicalExpression exportAxiomRootModel(AxiomRootModel axiomRoot) {
        ModelWithConnections top = axiomRoot.getTopModel();
        if (top != null) {
            return exportModelWithConnections(top);
        }
        return null;
    }

    private LogicalExpression exportMemberOfModel(MemberOfModel model) {
        LogicalExpression memberOfExpr = null;
        if (model instanceof VariableModel) {
            memberOfExpr = exportVariableModel((VariableModel) model);
        } else if (model instanceof InstanceModel) {
            memberOfExpr = exportInstanceModel((InstanceModel) model);
        } else if (model instanceof ValueInstanceModel) {
        	memberOfExpr = exportValueInstanceModel((ValueInstanceModel) model);
        }
        List<LogicalExpression> expressions = getExpressionsList(model.listChildRelations());
        // memberOfExpr stays null for an unhandled MemberOfModel subtype; the child relations are
        // then conjoined without it.
        expressions.add(0, memberOfExpr);
        return createNaryOperator(OperatorModel.OPERATOR_AND, expressions);
    }

    /**
     * Exports logical expression from a ModelWithConnections.
     * 
     * @return null if the model has been already processed; otherwise returns a corresponding logical expression
     */
    private LogicalExpression exportModelWithConnections(ModelWithConnections model) {
        // Models reachable along several connections are emitted once; later visits yield null,
        // which createNaryOperator then drops.
        if (visitedModels.contains(model)) {
            return null;
        }
        // Marked before descending, so a cycle back to this model stops instead of recursing
        // forever.
        visitedModels.add(model);

        if (model instanceof MemberOfModel) 
        	return exportMemberOfModel((MemberOfModel) model);
        else if (model instanceof RelationModel) 
        	return exportRelationModel((RelationModel) model);
        else if (model instanceof OperatorModel) 
        	return exportOperatorModel((OperatorModel) model);
        // Model kinds other than the three handled here contribute nothing.
        return null;
    }

    private void prepareVariables(VarNameList varNameList) {
        // Variables are rebuilt per export, so getVariable returns null for any name absent from
        // the current VarNameList.
        usedVariables.clear();
        existsVariables.clear();
        for (Iterator iterator = varNameList.iterator(); iterator.hasNext();) {
            VarNameModel  varNameModel = (VarNameModel) iterator.next();
            String varName = varNameModel.getName();
            Variable variable = WSMORuntime.getRuntime().getWsmoFactory().createVariable(varName);
            usedVariables.put(varName, variable);
            if (varNameModel.getExistsFlag()) {
               existsVariables.add(variable);
            }
        }
    }

    /**
     * Creates valid logical expression for initialized data model.
     * 
     * @return the creted logical expression which represents the model, null if some problems occur
     */
    public LogicalExpression createLogExpr(AxiomContentsModel contentsModel) {
        // Per-export state is reset here, so one instance can be reused for several exports but
        // not shared between concurrent ones.
        visitedModels.clear();
        usedOntologies.clear();
        prepareVariables(contentsModel.getVarNameList());
        AxiomRootModel root = contentsModel.getAxiomRoot();
        LogicalExpression expression = exportAxiomRootModel(root);
        // Only flagged variables are bound; all others stay free in the result. An empty root
        // gives null, with or without flagged variables.
        if (expression != null && !existsVariables.isEmpty()) {
            expression = leFactory.createExistentialQuantification(existsVariables, expression);
        }
        return expression;
    }    
    
    /**
     * Returns set of ontologies used by the exported expression. Used primarily for case of importing namespaces during axiom export.
     * 
     * @return set of used ontologies
     */
    public Set<OntologyShell> listUsedOntologies() {
        return usedOntologies;
    }

    /**
     * Declared after the instance methods but initialized at class load, before any method can
     * run.
     */
    public static final LogicalExpressionFactory leFactory = WSMORuntime.getRuntime().getLogExprFactory();
    public static final DataFactory dataFactory = WSMORuntime.getRuntime().getDataFactory();
    
	/**
	 * These must be initialized after dataFactory, since static initializers run in source order.
	 */
	private static final WsmlDataType integerDataType = dataFactory.createWsmlDataType("http://www.wsmo.org/wsml/wsml-syntax#integer");
	private static final WsmlDataType decimalDataType = dataFactory.createWsmlDataType("http://www.wsmo.org/wsml/wsml-syntax#decimal");
	private static final WsmlDataType doubleDataType = dataFactory.createWsmlDataType("http://www.wsmo.org/wsml/wsml-syntax#double");
	private static final WsmlDataType floatDataType = dataFactory.createWsmlDataType("http://www.wsmo.org/wsml/wsml-syntax#float");
	private static final WsmlDataType booleanDataType = dataFactory.createWsmlDataType("http://www.wsmo.org/wsml/wsml-syntax#boolean");

}
