/*
 * Exercises the refine actions on the attributes of a variable. REFINE lists every candidate. The
 * tests check which candidates show for a concept-typed attribute (livesIn), a data-typed one
 * (age) and the variable itself. They then run the actions with default types, with an element
 * chosen from the ontology and with a relation parameter, checking the refining model, its concept
 * and the VarNameModel it shares. A run with no chosen element leaves the command stack's undo
 * command the same object.
 */
package org.aldaza.axiom.editor.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.aldaza.axiom.editor.actions.refinables.AdditionalAttributeValueAction;
import org.aldaza.axiom.editor.actions.refinables.RefineAndInvolveInRelationAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByCustomTypeComplexInstanceAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByCustomTypeValueInstanceAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByCustomTypeVariableAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByDefaultTypeValueInstanceAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByDefaultTypeVariableAction;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.ontology.shells.ParameterShell;
import org.eclipse.gef.commands.Command;
import org.junit.jupiter.api.Test;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Relation;

/** Refining an attribute of a variable (editor/actions/refinables). */
public class RefineActionsTest extends ActionTestBase {

	/**
	 * Every refine action; the expected visible subset depends on the attribute's type and on
	 * whether it is already refined.
	 */
	private static final Class<?>[] REFINE = { RefineByDefaultTypeVariableAction.class,
		RefineByDefaultTypeValueInstanceAction.class, RefineByCustomTypeVariableAction.class,
		RefineByCustomTypeValueInstanceAction.class, RefineByCustomTypeComplexInstanceAction.class,
		RefineAndInvolveInRelationAction.class, AdditionalAttributeValueAction.class };

	@Test
	public void refineByDefaultTypeAndAddAnotherValue() {
		VariableModel person = (VariableModel) add(concept(TRAVEL + "Person"));
		AttributeModel livesIn = attribute(person, "livesIn");
		AttributeModel age = attribute(person, "age");
		// a concept-typed attribute takes a variable, a data-typed one a value instance
		assertVisible(livesIn, REFINE, RefineByDefaultTypeVariableAction.class, RefineByCustomTypeVariableAction.class,
				RefineByCustomTypeComplexInstanceAction.class, RefineAndInvolveInRelationAction.class);
		assertVisible(age, REFINE, RefineByDefaultTypeValueInstanceAction.class, RefineByCustomTypeValueInstanceAction.class,
				RefineByCustomTypeComplexInstanceAction.class, RefineAndInvolveInRelationAction.class);
		// The variable itself shows none of the refine actions.
		assertVisible(person, REFINE);

		run(livesIn, RefineByDefaultTypeVariableAction.class, null);
		VariableModel city = (VariableModel) livesIn.getRefiningModel();
		// City is the type of livesIn, and the refining variable holds the attribute's
		// VarNameModel object.
		assertEquals(concept(LOCATIONS + "City"), city.getConcept());
		assertSame(livesIn.getVarNameModel(), city.getVarNameModel());
		run(age, RefineByDefaultTypeValueInstanceAction.class, null);
		// The data-typed age is refined by a member of integer.
		assertEquals(concept(WSML + "integer"), ((MemberOfModel) age.getRefiningModel()).getConcept());

		// refined once; then another value may follow, up to the max cardinality (age: 1)
		assertVisible(livesIn, REFINE, AdditionalAttributeValueAction.class);
		run(livesIn, AdditionalAttributeValueAction.class, null);
		List<ModelWithConnections> attributes = person.getRefinableList().getChildren();
		// The list grows by one to four, and the new attribute sits right after livesIn, wrapping
		// the same refinable.
		assertEquals(4, attributes.size());
		assertEquals(livesIn.getRefinable(), ((AttributeModel) attributes.get(attributes.indexOf(livesIn) + 1)).getRefinable());
		h.select(age);
		assertTrue(visible(AdditionalAttributeValueAction.class));
		assertFalse(h.getAction(AdditionalAttributeValueAction.class).isEnabled());
		// Running the disabled action on age anyway leaves the attribute count at four.
		run(age, AdditionalAttributeValueAction.class, null);
		assertEquals(4, attributes.size());
	}

	@Test
	public void refineByAnElementChosenInTheOntology() {
		VariableModel person = (VariableModel) add(concept(TRAVEL + "Person"));
		AttributeModel livesIn = attribute(person, "livesIn");
		Command last = h.getCommandStack().getUndoCommand();
		// With null as the choice, the run returns an empty collection and pushes no command,
		// since the undo command is still the same object, and livesIn stays unrefined.
		assertTrue(run(livesIn, RefineByCustomTypeVariableAction.class, null).isEmpty());
		assertSame(last, h.getCommandStack().getUndoCommand());
		assertNull(livesIn.getRefiningModel());

		Instance berlin = find(LOCATIONS + "berlin", Instance.class);
		// The berlin instance is passed as the chosen complex instance and becomes the instance of
		// the refining InstanceModel.
		run(livesIn, RefineByCustomTypeComplexInstanceAction.class, berlin);
		assertEquals(berlin, ((InstanceModel) livesIn.getRefiningModel()).getInstance());
		AttributeModel age = attribute(person, "age");
		// Integer is passed as the custom type, and the member refining age takes it as its
		// concept.
		run(age, RefineByCustomTypeValueInstanceAction.class, concept(WSML + "integer"));
		assertEquals(concept(WSML + "integer"), ((MemberOfModel) age.getRefiningModel()).getConcept());

		// involve: a new compact member refines the attribute and the chosen parameter of a new
		// relation, all three under one variable name
		AttributeModel otherLivesIn = attribute((VariableModel) add(concept(TRAVEL + "Person")), "livesIn");
		Relation knows = find(TRAVEL + "knows", Relation.class);
		// The second parameter of knows, index 1, is the one the new member must refine.
		run(otherLivesIn, RefineAndInvolveInRelationAction.class, new ParameterShell(knows.getParameter((byte) 1)));
		MemberOfModel member = (MemberOfModel) otherLivesIn.getRefiningModel();
		assertEquals(concept(LOCATIONS + "City"), member.getConcept());
		assertTrue(member.isCompact());
		List<ModelWithConnections> children = h.getContents().getChildren();
		// The new relation is read as the second-to-last diagram child.
		RelationModel relation = (RelationModel) children.get(children.size() - 2);
		assertEquals(knows, relation.getRelation());
		ParameterModel second = (ParameterModel) relation.getRefinableList().getChildren().get(1);
		// These are identity checks: the relation's second parameter is refined by that very
		// member object, and the attribute, the parameter and the member all hold one
		// VarNameModel.
		assertSame(member, second.getRefiningModel());
		assertSame(otherLivesIn.getVarNameModel(), second.getVarNameModel());
		assertSame(otherLivesIn.getVarNameModel(), member.getVarNameModel());
	}
}
