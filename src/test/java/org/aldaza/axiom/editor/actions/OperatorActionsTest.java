/*
 * Checks the actions that add operands to an operator and the actions that insert an operator into
 * a connection, against where the operator sits in the diagram. ADD and INSERT hold the candidate
 * action classes. Each step asserts which candidates show for a model, runs one with an ontology
 * element or null as its argument, and inspects the operands, their concepts and the variable
 * names they share. The first test goes from a free AND to a NOT and an OR hung under attributes
 * with ModelOperations.createAndConnect. The second test splits the root's top connection and then
 * a refinement connection.
 */
package org.aldaza.axiom.editor.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.aldaza.axiom.editor.actions.connections.InsertOperatorAndAction;
import org.aldaza.axiom.editor.actions.connections.InsertOperatorNotAction;
import org.aldaza.axiom.editor.actions.connections.InsertOperatorOrAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandCustomTypeComplexInstanceAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandCustomTypeValueInstanceAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandCustomTypeVariableAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandDefaultTypeValueInstanceAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandDefaultTypeVariableAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandRelationAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByDefaultTypeVariableAction;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.ConnectionModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.junit.jupiter.api.Test;
import org.omwg.ontology.Relation;

/** Operands of an operator (editor/actions/operators) and operators put into a connection. */
public class OperatorActionsTest extends ActionTestBase {

	/**
	 * Every operand-adding action; each assertVisible call names the subset expected to show.
	 */
	private static final Class<?>[] ADD = { AddOperandDefaultTypeVariableAction.class,
		AddOperandDefaultTypeValueInstanceAction.class, AddOperandCustomTypeVariableAction.class,
		AddOperandCustomTypeValueInstanceAction.class, AddOperandCustomTypeComplexInstanceAction.class,
		AddOperandRelationAction.class };

	private static final Class<?>[] INSERT = { InsertOperatorAndAction.class, InsertOperatorOrAction.class,
		InsertOperatorNotAction.class };

	@Test
	public void addOperandsFitTheChainOrigin() {
		// a free operator takes any variable, instance or relation
		OperatorModel and = addOperator(OperatorModel.OPERATOR_AND);
		// A free operator offers only the custom variable, the complex instance and the relation;
		// the default-type actions appear further down, once the operator hangs under an
		// attribute.
		assertVisible(and, ADD, AddOperandCustomTypeVariableAction.class,
				AddOperandCustomTypeComplexInstanceAction.class, AddOperandRelationAction.class);
		run(and, AddOperandRelationAction.class, find(TRAVEL + "knows", Relation.class));
		run(and, AddOperandCustomTypeVariableAction.class, concept(TRAVEL + "Student"));
		// Operands are listed in the order they were added: the relation first, then the Student
		// variable.
		List<ModelWithConnections> operands = and.listOperands();
		assertEquals(find(TRAVEL + "knows", Relation.class), ((RelationModel) operands.get(0)).getRelation());
		assertEquals(concept(TRAVEL + "Student"), ((VariableModel) operands.get(1)).getConcept());

		// an operator refining an attribute takes members of the attribute's type, named as it;
		// NOT takes one
		VariableModel person = (VariableModel) add(concept(TRAVEL + "Person"));
		AttributeModel livesIn = attribute(person, "livesIn");
		OperatorModel not = h.getContents().getFactory().createOperator(OperatorModel.OPERATOR_NOT, null);
		// The NOT is linked under livesIn, so the operands it gets take the attribute's type.
		ModelOperations.createAndConnect(not, livesIn, not);
		// For the concept-typed livesIn, the default variable shows next to the custom variable
		// and the complex instance; no value instance and no relation show.
		assertVisible(not, ADD, AddOperandDefaultTypeVariableAction.class, AddOperandCustomTypeVariableAction.class,
				AddOperandCustomTypeComplexInstanceAction.class);
		run(not, AddOperandDefaultTypeVariableAction.class, null);
		MemberOfModel city = (MemberOfModel) not.listOperands().get(0);
		// The default type is City, the type of livesIn, and the new member shares the attribute's
		// VarNameModel by identity.
		assertEquals(concept(LOCATIONS + "City"), city.getConcept());
		assertSame(livesIn.getVarNameModel(), city.getVarNameModel());
		// Once the NOT has its one operand it shows none of the add actions.
		assertVisible(not, ADD);

		AttributeModel age = attribute(person, "age");
		OperatorModel or = h.getContents().getFactory().createOperator(OperatorModel.OPERATOR_OR, null);
		ModelOperations.createAndConnect(or, age, or);
		// Under the data-typed age the offer switches to value instances, default and custom, plus
		// the complex instance.
		assertVisible(or, ADD, AddOperandDefaultTypeValueInstanceAction.class,
				AddOperandCustomTypeValueInstanceAction.class, AddOperandCustomTypeComplexInstanceAction.class);
		run(or, AddOperandDefaultTypeValueInstanceAction.class, null);
		// Choosing integer as the custom type makes both operands members of integer, so the loop
		// below checks them the same way.
		run(or, AddOperandCustomTypeValueInstanceAction.class, concept(WSML + "integer"));
		assertEquals(2, or.listOperands().size());
		for (ModelWithConnections operand : or.listOperands()) {
			assertEquals(concept(WSML + "integer"), ((MemberOfModel) operand).getConcept());
			assertSame(age.getVarNameModel(), ((MemberOfModel) operand).getVarNameModel());
		}
	}

	@Test
	public void insertOperatorSplitsTheConnection() {
		AxiomRootModel root = h.getContents().getAxiomRoot();
		VariableModel person = (VariableModel) add(concept(TRAVEL + "Person"));
		// Adding person created a connection from the root; it is the first of the root's source
		// connections and the one split below.
		ConnectionModel top = root.listSourceConnections().get(0);
		// All three insert actions show on a connection and none on a node.
		assertVisible(top, INSERT, INSERT);
		assertVisible(person, INSERT);

		run(top, InsertOperatorAndAction.class, null);
		OperatorModel and = (OperatorModel) root.getTopModel();
		// The connection now ends at the new AND, which becomes the root's top model and takes
		// person as its single operand.
		assertSame(and, top.getTarget());
		assertEquals(OperatorModel.OPERATOR_AND, and.getOperatorType());
		assertEquals(1, and.listOperands().size());
		assertSame(person, and.listOperands().get(0));
		// no AND next to an AND
		h.select(top);
		// With an AND already at the end of this connection, another AND is disabled while OR
		// stays enabled.
		assertFalse(h.getAction(InsertOperatorAndAction.class).isEnabled());
		assertTrue(h.getAction(InsertOperatorOrAction.class).isEnabled());

		// under a refined attribute no AND comes in
		AttributeModel livesIn = attribute(person, "livesIn");
		run(livesIn, RefineByDefaultTypeVariableAction.class, null);
		ModelWithConnections city = livesIn.getRefiningModel();
		// Refining livesIn drew a connection from the attribute to the City variable; that
		// connection is split next.
		ConnectionModel refine = livesIn.listSourceConnections().get(0);
		h.select(refine);
		// AND is disabled on this connection too.
		assertFalse(h.getAction(InsertOperatorAndAction.class).isEnabled());
		run(refine, InsertOperatorNotAction.class, null);
		OperatorModel not = (OperatorModel) livesIn.getRefiningModel();
		assertEquals(OperatorModel.OPERATOR_NOT, not.getOperatorType());
		// The NOT replaces City as the refining model of livesIn, and City becomes the NOT's
		// operand.
		assertSame(city, not.listOperands().get(0));
	}
}
