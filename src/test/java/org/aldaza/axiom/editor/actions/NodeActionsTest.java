/*
 * Drives node actions through the editor harness inherited from ActionTestBase. Each test adds
 * models to the diagram, checks which actions show for each model, runs one action and inspects
 * the resulting model or editor state. The involve test checks that a relation's chosen parameter
 * is refined by the variable. The connect test switches the edit domain to the connection tool and
 * feeds it mouse events, and the rename test edits through an in-place Text widget and then
 * undoes. The locate test listens to the ontology store's jump events while the page mock records
 * showView calls, and the visual test filters attributes and reorders children.
 */
package org.aldaza.axiom.editor.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aldaza.axiom.editor.AxiomConnectionTool;
import org.aldaza.axiom.editor.actions.memberofs.InvolveInNewRelationAction;
import org.aldaza.axiom.editor.actions.ontology.LocateInOntoViewAction;
import org.aldaza.axiom.editor.actions.ontology.LocateTypeInOntoViewAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByDefaultTypeVariableAction;
import org.aldaza.axiom.editor.actions.visual.BringToFrontAction;
import org.aldaza.axiom.editor.actions.visual.HideUnusedAttributes;
import org.aldaza.axiom.editor.actions.visual.SendToBackAction;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.plugin.AxiomOntoView;
import org.aldaza.ontology.OntoStore;
import org.aldaza.ontology.shells.ParameterShell;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.omwg.ontology.Relation;

/** Involve in relation, connect, rename, locate in the ontology view and the visual actions. */
public class NodeActionsTest extends ActionTestBase {

	@Test
	public void involveInNewRelationRefinesTheChosenParameter() {
		VariableModel person = (VariableModel) add(concept(TRAVEL + "Person"));
		Class<?>[] involve = { InvolveInNewRelationAction.class };
		// Going by the candidate and expected classes passed to assertVisible, the operator and
		// the attribute show no involve action and only the variable shows it.
		assertVisible(addOperator(OperatorModel.OPERATOR_OR), involve);
		assertVisible(attribute(person, "livesIn"), involve);
		assertVisible(person, involve, involve);

		Relation knows = find(TRAVEL + "knows", Relation.class);
		// The ParameterShell of the first parameter of knows is the action's argument; it is the
		// parameter that person is expected to refine.
		run(person, InvolveInNewRelationAction.class, new ParameterShell(knows.getParameter((byte) 0)));
		assertEquals(4, h.getContents().getChildren().size());
		// The new relation is the last of the four diagram children, at index 3.
		RelationModel relation = (RelationModel) h.getContents().getChildren().get(3);
		assertEquals(knows, relation.getRelation());
		ParameterModel first = (ParameterModel) relation.getRefinableList().getChildren().get(0);
		// Both checks are by identity: the parameter is refined by person itself and holds the
		// same VarNameModel object.
		assertSame(person, first.getRefiningModel());
		assertSame(person.getVarNameModel(), first.getVarNameModel());
	}

	@Test
	public void connectToExistingDrawsAConnectionToTheClickedNode() {
		VariableModel person = (VariableModel) add(concept(TRAVEL + "Person"));
		OperatorModel and = addOperator(OperatorModel.OPERATOR_AND);
		// The two figures are placed at (20, 20) and (400, 300) so they are far apart and a click
		// near person's top-left cannot land on the operator.
		person.setConstraint(new Rectangle(20, 20, 100, -1));
		and.setConstraint(new Rectangle(400, 300, -1, -1));
		// a member takes no operands
		h.select(person);
		assertTrue(visible(ConnectToExistingAction.class));
		// For person the action shows but is disabled.
		assertFalse(h.getAction(ConnectToExistingAction.class).isEnabled());

		// Running the action on the AND does not connect anything yet; it makes
		// AxiomConnectionTool the active tool, and the connection forms only through the clicks
		// below.
		run(and, ConnectToExistingAction.class, null);
		EditDomain domain = (EditDomain) h.editor.getAdapter(EditDomain.class);
		assertTrue(domain.getActiveTool() instanceof AxiomConnectionTool);
		// a click on the variable's header, above its attributes
		Event click = new Event();
		click.widget = h.getViewer().getControl();
		// An offset of 10 right and 4 down from the figure's top-left corner puts the point inside
		// person's figure.
		Point at = ((GraphicalEditPart) h.getEditPart(person)).getFigure().getBounds().getTopLeft().translate(10, 4);
		click.x = at.x;
		click.y = at.y;
		click.button = 1;
		// The same event is sent as a move, then a press, then a release of button 1; after this
		// sequence person is the AND's only operand.
		domain.mouseMove(new MouseEvent(click), h.getViewer());
		domain.mouseDown(new MouseEvent(click), h.getViewer());
		domain.mouseUp(new MouseEvent(click), h.getViewer());
		assertEquals(Arrays.asList(person), and.listOperands());
	}

	@Test
	public void renameEditsTheVariableNameInPlace() {
		VariableModel person = (VariableModel) add(concept(TRAVEL + "Person"));
		assertVisible(addOperator(OperatorModel.OPERATOR_AND), new Class<?>[] { RenameAction.class });
		// The name is captured before the rename so that the undo can be checked against it.
		String old = person.getVarNameModel().getName();
		run(person, RenameAction.class, null);
		// The action opens a Text inside the viewer's control; find walks the control tree for it,
		// and it starts out holding the current name.
		Text text = find((Composite) h.getViewer().getControl(), Text.class);
		assertEquals(old, text.getText());
		text.setText("traveller");
		// DefaultSelection is the Enter key, and it commits the edit; the undo below shows that
		// the edit went through the command stack.
		text.notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals("traveller", person.getVarNameModel().getName());
		h.getCommandStack().undo();
		assertEquals(old, person.getVarNameModel().getName());
	}

	@Test
	public void locateShowsTheOntologyViewAndJumpsToTheElement() throws Exception {
		final List<Object> jumps = new ArrayList<Object>();
		PropertyChangeListener listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if (OntoStore.JUMP_TO_ELEMENT.equals(event.getPropertyName())) jumps.add(event.getNewValue());
			}
		};
		// The store is static and shared by all tests, so the listener is removed in the finally
		// block even when an assertion fails.
		AxiomEditorPlugin.ontoStore.addListener(listener);
		try {
			VariableModel person = (VariableModel) add(concept(TRAVEL + "Person"));
			AttributeModel livesIn = attribute(person, "livesIn");
			Class<?>[] locate = { LocateInOntoViewAction.class, LocateTypeInOntoViewAction.class };
			// The root shows neither locate action, person shows only the plain one, and the
			// attribute shows both.
			assertVisible(h.getContents().getAxiomRoot(), locate);
			assertVisible(person, locate, LocateInOntoViewAction.class);
			assertVisible(livesIn, locate, locate);

			// Earlier showView calls are cleared on the page mock so that the count of three below
			// covers only these runs.
			clearInvocations(h.page);
			run(person, LocateInOntoViewAction.class, null);
			verify(h.page).showView(AxiomOntoView.VIEW_ID);
			// the attribute's type, then the attribute itself
			run(livesIn, LocateTypeInOntoViewAction.class, null);
			// The run returns an empty collection, yet it still shows the view and fires a jump.
			assertTrue(run(livesIn, LocateInOntoViewAction.class, null).isEmpty());
			verify(h.page, times(3)).showView(AxiomOntoView.VIEW_ID);
			// The jumps arrive in run order: person's concept, then City as the type of livesIn,
			// then the attribute's own refinable.
			assertEquals(Arrays.asList(concept(TRAVEL + "Person"), concept(LOCATIONS + "City"), livesIn.getRefinable()), jumps);
		} finally {
			AxiomEditorPlugin.ontoStore.removeListener(listener);
		}
	}

	@Test
	public void visualActionsHideUnusedAttributesAndReorder() {
		VariableModel person = (VariableModel) add(concept(TRAVEL + "Person"));
		AttributeModel livesIn = attribute(person, "livesIn");
		Class<?>[] visual = { HideUnusedAttributes.class, BringToFrontAction.class, SendToBackAction.class };
		// The operator shows only the two reorder actions, the attribute shows none, and the
		// variable shows all three.
		assertVisible(addOperator(OperatorModel.OPERATOR_AND), visual, BringToFrontAction.class, SendToBackAction.class);
		assertVisible(livesIn, visual);
		assertVisible(person, visual, visual);

		// only the attributes with a variable name stay
		run(livesIn, RefineByDefaultTypeVariableAction.class, null);
		// Every attribute of person without a variable name is removed from its refinable list, so
		// only the refined livesIn is left.
		run(person, HideUnusedAttributes.class, null);
		List<ModelWithConnections> attributes = person.getRefinableList().getChildren();
		assertEquals(Arrays.asList(livesIn), attributes);

		// The same list object is read after each run, so the assertions only pass if the actions
		// reorder it in place.
		List<ModelWithConnections> children = h.getContents().getChildren();
		run(person, BringToFrontAction.class, null);
		// Bring to front moves person to the end of the children list, and send to back then moves
		// it to index 0.
		assertSame(person, children.get(children.size() - 1));
		run(person, SendToBackAction.class, null);
		assertSame(person, children.get(0));
	}
}
