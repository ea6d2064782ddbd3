/*
 * Checks the actions that add ontology elements and operators to a new axiom, and the viewer's
 * context menu. The first test runs each Create action through the harness, answering its ontology
 * dialog, then checks what was added, which element is connected to the root, and what cancel and
 * undo do. The second test builds the context menu for a selected AND operator and compares the
 * ids of its entries.
 */
package org.aldaza.axiom.editor.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aldaza.axiom.editor.actions.contents.CreateInstanceAction;
import org.aldaza.axiom.editor.actions.contents.CreateOperatorAndAction;
import org.aldaza.axiom.editor.actions.contents.CreateOperatorNotAction;
import org.aldaza.axiom.editor.actions.contents.CreateOperatorOrAction;
import org.aldaza.axiom.editor.actions.contents.CreateRelationAction;
import org.aldaza.axiom.editor.actions.contents.CreateVariableAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandCustomTypeComplexInstanceAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandCustomTypeVariableAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandRelationAction;
import org.aldaza.axiom.editor.actions.visual.BringToFrontAction;
import org.aldaza.axiom.editor.actions.visual.SendToBackAction;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.VariableModel;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.jface.action.IContributionItem;
import org.junit.jupiter.api.Test;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Relation;

/** The actions that add elements to the axiom (editor/actions/contents) and the context menu. */
public class ContentsActionsTest extends ActionTestBase {

	/**
	 * The six creating actions, in the order the test runs them; from index 3 on they are
	 * operators, which get no ontology pick.
	 */
	private static final Class<?>[] CREATE = { CreateVariableAction.class, CreateInstanceAction.class,
		CreateRelationAction.class, CreateOperatorOrAction.class, CreateOperatorAndAction.class,
		CreateOperatorNotAction.class };

	@Test
	public void createAddsTheChosenElementAndConnectsTheFirstToTheRoot() {
		AxiomContentsModel contents = h.getContents();
		AxiomRootModel root = contents.getAxiomRoot();
		// Selecting the root shows and enables all six.
		assertVisible(root, CREATE, CREATE);

		// An empty list means that no message dialog opened; the first created element becomes the
		// root's top model.
		assertTrue(run(contents, CreateVariableAction.class, concept(TRAVEL + "Person")).isEmpty());
		VariableModel variable = (VariableModel) root.getTopModel();
		assertEquals(concept(TRAVEL + "Person"), variable.getConcept());
		run(contents, CreateInstanceAction.class, find(TRAVEL + "john", Instance.class));
		run(root, CreateRelationAction.class, find(TRAVEL + "knows", Relation.class));
		// pick is null for the operators, so any ontology dialog they open is answered with
		// Cancel.
		for (int i = 3; i < CREATE.length; i++) {
			run(root, CREATE[i], null);
		}
		// only the first element is connected to the root
		List<ModelWithConnections> added = contents.getChildren();
		// Index 0 holds a child that the new axiom already had, so the variable sits at index 1,
		// the instance at 2, the relation at 3 and the operators at 4 to 6.
		assertEquals(7, added.size());
		assertEquals(find(TRAVEL + "john", Instance.class), ((InstanceModel) added.get(2)).getInstance());
		assertEquals(find(TRAVEL + "knows", Relation.class), ((RelationModel) added.get(3)).getRelation());
		for (int type = 0; type < 3; type++) {
			// Compared against the loop index, so the OR, AND and NOT operators, in CREATE order,
			// are expected to have types 0, 1 and 2.
			assertEquals(type, ((OperatorModel) added.get(4 + type)).getOperatorType());
		}
		assertEquals(1, root.listSourceConnections().size());

		// cancelling the dialog adds nothing; undo takes back the last addition
		run(contents, CreateRelationAction.class, null);
		// Cancel adds no relation, so the count stays at 7.
		assertEquals(7, added.size());
		// Undo removes the most recent addition, the NOT operator, leaving 6.
		h.getCommandStack().undo();
		assertEquals(6, added.size());

		// No expected classes are given, so each of the six must be hidden when a variable is
		// selected.
		assertVisible(variable, CREATE);
	}

	@Test
	public void contextMenuShowsExactlyTheVisibleActions() {
		h.select(addOperator(OperatorModel.OPERATOR_AND));
		ContextMenuProvider menu = (ContextMenuProvider) h.getViewer().getContextMenu();
		// removeAll first, so entries from an earlier build are not counted twice.
		menu.removeAll();
		menu.buildContextMenu(menu);
		List<String> ids = new ArrayList<String>();
		for (IContributionItem item : menu.getItems()) {
			// Separators and group markers are skipped, so only action entries are compared.
			if (!item.isSeparator() && !item.isGroupMarker()) ids.add(item.getId());
		}
		// undo, redo, delete; then for a free AND operator its operands, connect and the drawing
		// order, by class name
		assertEquals(Arrays.asList("undo", "redo", "delete", ConnectToExistingAction.class.getName(),
				AddOperandCustomTypeComplexInstanceAction.class.getName(),
				AddOperandCustomTypeVariableAction.class.getName(), AddOperandRelationAction.class.getName(),
				BringToFrontAction.class.getName(), SendToBackAction.class.getName()), ids);
	}
}
