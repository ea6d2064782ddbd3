/*
 * Runs the editor's model commands on its command stack: delete, reconnect, constraint change,
 * compact and direct-edit rename. After each command the test undoes and redoes it, checking the
 * model each time. Before every test buildDiagram opens a fresh editor and builds the diagram. It
 * adds Person under the axiom root, finds Person's livesIn attribute by local name and connects a
 * new City variable as its refinement. Tests check model fields, connection lists and, where the
 * edit parts are involved, the figure's bounds and direct-edit text.
 */
package org.aldaza.axiom.model.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.aldaza.EditorHarness;
import org.aldaza.TestSupport;
import org.aldaza.axiom.editor.editparts.DirectEditEditPart;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.Compactable;
import org.aldaza.axiom.model.ConnectionModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.ui.actions.ActionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Relation;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * Editing the diagram through its commands on the editor's command stack, each undone and redone.
 * The diagram: root -> Person, whose livesIn attribute is refined by City (sharing ?livesIn).
 */
public class CommandsTest {

	/**
	 * All fixture fields are set by buildDiagram before each test and describe the diagram every
	 * test starts from.
	 */
	private EditorHarness harness;
	private CommandStack stack;
	private AxiomContentsModel contents;
	private AxiomRootModel root;
	private VariableModel person;
	private AttributeModel livesIn;
	private VariableModel city;

	@BeforeAll
	public static void loadOntologies() {
		TestSupport.loadOntologies();
	}

	/**
	 * Returns the store's definition as Object; call sites cast it to the kind they asked for.
	 */
	private static Object element(String iri, Class elementClass) {
		return AxiomEditorPlugin.ontoStore.findDefinition(
				WSMORuntime.getRuntime().getWsmoFactory().createIRI(iri), elementClass);
	}

	@BeforeEach
	public void buildDiagram() throws Exception {
		harness = new EditorHarness();
		stack = harness.getCommandStack();
		contents = harness.getContents();
		root = contents.getAxiomRoot();
		person = (VariableModel) contents.getFactory().createAxiomElement(
				(Concept) element("http://example.org/travel#Person", Concept.class));
		ModelOperations.createAndConnectToAxiomRoot(person);
		// Scans Person's attributes by local name; if two matched, the last one would be kept.
		for (ModelWithConnections attribute : person.getRefinableList().getChildren()) {
			if (Util.getLocalName(((AttributeModel) attribute).getRefinable()).equals("livesIn")) {
				livesIn = (AttributeModel) attribute;
			}
		}
		city = (VariableModel) contents.getFactory().createAxiomElement(
				(Concept) element("http://example.org/locations#City", Concept.class));
		// Creates City and connects livesIn to it as its refinement; the created model is also the
		// connection target.
		ModelOperations.createAndConnect(city, livesIn, city);
		// Fixture precondition: every test assumes City refines livesIn.
		assertSame(city, livesIn.getRefiningModel());
	}

	@AfterEach
	public void closeEditor() {
		harness.close();
	}

	@Test
	public void deleteTakesTheConnectionsAlong() {
		harness.select(person);
		// Deletes through the registered delete action on the selection, the way the user's menu
		// does.
		ActionRegistry registry = (ActionRegistry) harness.editor.getAdapter(ActionRegistry.class);
		registry.getAction(ActionFactory.DELETE.getId()).run();

		assertFalse(contents.getChildren().contains(person));
		assertNull(root.getTopModel());
		// Deleting Person also removes the root's connection to it and livesIn's connection to
		// City, while City itself stays.
		assertEquals(0, root.listSourceConnections().size());
		assertEquals(0, city.listTargetConnections().size());
		assertNull(harness.getEditPart(person));
		assertTrue(contents.getChildren().contains(city));

		stack.undo();
		// Undo puts Person back at its former index 1 rather than at the end.
		assertEquals(1, contents.getChildren().indexOf(person));
		assertSame(person, root.getTopModel());
		assertSame(city, livesIn.getRefiningModel());
		// Undo also restores the shared variable name, not just the connections.
		assertSame(livesIn.getVarNameModel(), city.getVarNameModel());
		assertEquals(1, city.listTargetConnections().size());

		stack.redo();
		assertFalse(contents.getChildren().contains(person));
		assertEquals(0, city.listTargetConnections().size());
		assertNull(root.getTopModel());
	}

	@Test
	public void reconnectMovesTheConnectionEnd() {
		// The root's only source connection leads to Person.
		ConnectionModel connection = root.listSourceConnections().get(0);
		ConnectionReconnectCommand toSelf = new ConnectionReconnectCommand(connection);
		toSelf.setNewTarget(root);
		// Reconnecting the root's connection to the root itself cannot execute.
		assertFalse(toSelf.canExecute());

		ConnectionReconnectCommand reconnect = new ConnectionReconnectCommand(connection);
		reconnect.setNewTarget(city);
		stack.execute(reconnect);
		assertSame(city, root.getTopModel());
		assertEquals(0, person.listTargetConnections().size());
		// City now has two incoming connections, from livesIn and from the root.
		assertEquals(2, city.listTargetConnections().size());

		stack.undo();
		assertSame(person, root.getTopModel());
		// Undo reattaches the same connection object to Person, rather than making a new one.
		assertSame(connection, person.listTargetConnections().get(0));
		assertEquals(1, city.listTargetConnections().size());
		stack.redo();
		assertSame(city, root.getTopModel());
	}

	@Test
	public void moveAndCompactChangeTheConstraint() {
		// A copy, so later changes to the constraint cannot alter the saved value.
		Rectangle before = ((Rectangle) city.getConstraint()).getCopy();
		ChangeConstraintCommand move = new ChangeConstraintCommand();
		move.setModel(city);
		move.setConstraint(new Rectangle(300, 200, 150, 60));
		stack.execute(move);
		// a member keeps the width it is given; its height follows its contents
		assertEquals(new Rectangle(300, 200, 150, -1), city.getConstraint());
		// Flushes pending updates so the figure's bounds reflect the new constraint before they
		// are read.
		harness.flush();
		GraphicalEditPart part = (GraphicalEditPart) harness.getEditPart(city);
		assertEquals(300, part.getFigure().getBounds().x);
		stack.undo();
		assertEquals(before, city.getConstraint());
		stack.redo();
		// Kept to show that undoing the compact restores position and size together.
		Rectangle moved = ((Rectangle) city.getConstraint()).getCopy();
		assertEquals(new Rectangle(300, 200, 150, -1), moved);

		stack.execute(new ChangeCompactCommand(city));
		assertTrue(city.isCompact());
		// Compacting replaces the constraint's size with the fixed compact size.
		assertEquals(Compactable.COMPACT_SIZE, ((Rectangle) city.getConstraint()).getSize());
		stack.undo();
		assertFalse(city.isCompact());
		assertEquals(moved, city.getConstraint());
		stack.redo();
		assertTrue(city.isCompact());

		// a relation compacts the same way
		RelationModel relation = (RelationModel) contents.getFactory().createAxiomElement(
				(Relation) element("http://example.org/travel#knows", Relation.class));
		// The relation is added through its create command before it is compacted.
		ModelOperations.executeCommand(ModelOperations.getCreateCommand(relation));
		stack.execute(new ChangeCompactCommand(relation));
		assertTrue(relation.isCompact());
		// Only the height is compared for the relation.
		assertEquals(Compactable.COMPACT_SIZE.height, ((Rectangle) relation.getConstraint()).height);
		stack.undo();
		assertFalse(relation.isCompact());
	}

	@Test
	public void renameReachesEveryModelOfTheVariable() {
		final List<String> seen = new ArrayList<String>();
		// Records the new value of each variable-name event that livesIn fires.
		livesIn.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if (VarNameModel.ID_PROPERTY_VARNAME.equals(event.getPropertyName())) {
					seen.add((String) event.getNewValue());
				}
			}
		});
		final DirectEditEditPart cityPart = (DirectEditEditPart) harness.getEditPart(city);
		// Renaming through City's edit part changes the VarNameModel it shares with livesIn.
		stack.execute(new DirectEditCommand(cityPart, "home"));
		assertEquals("home", city.getVarNameModel().getName());
		assertEquals("home", livesIn.getVarNameModel().getName());
		// livesIn fires exactly one variable-name event for the rename.
		assertEquals("[home]", seen.toString());
		stack.undo();
		assertEquals("livesIn", livesIn.getVarNameModel().getName());
		stack.redo();
		// After redo the edit part's direct-edit text shows the restored name.
		assertEquals("home", cityPart.getDirectEditText());

		// a taken or empty name is refused with a warning
		List<String> messages = TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				// Person is already the name of the Person variable.
				stack.execute(new DirectEditCommand(cityPart, "Person"));
				// A name that is blank after trimming is refused the same way.
				stack.execute(new DirectEditCommand(cityPart, " "));
			}
		});
		// Each refused rename shows one message, two in all, and neither name changes.
		assertEquals(2, messages.size(), messages.toString());
		assertTrue(messages.get(0).startsWith("Warning: "), messages.get(0));
		assertEquals("home", city.getVarNameModel().getName());
		assertEquals("Person", person.getVarNameModel().getName());

	}
}
