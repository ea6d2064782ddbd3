/*
 * Checks how the axiom diagram model is built from ontology elements, in a live editor harness.
 * Each test creates models through the contents' model factory and ModelOperations, then checks
 * the contents, the axiom root's top model, refinements, shared variable names and connections,
 * often undoing and redoing on the harness's command stack. Ontologies are loaded once per class
 * before any test. Each test gets a fresh EditorHarness whose contents the helpers write into. The
 * helpers look up definitions by IRI, add a variable the way the variable action does, find an
 * attribute by local name, and replay the connection tool's two GEF requests.
 */
package org.aldaza.axiom.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.aldaza.EditorHarness;
import org.aldaza.TestSupport;
import org.aldaza.axiom.editor.actions.refinables.RefineByDefaultTypeVariableAction;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.shells.AttributeShell;
import org.aldaza.ontology.shells.ParameterShell;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.jface.action.IAction;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Relation;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * Building a diagram from ontology elements, as the editor's actions do it.
 */
public class DiagramTest {

	/**
	 * Namespace prefix; concept, instance and relation local names are appended to it to form the
	 * IRIs passed to element.
	 */
	private static final String TRAVEL = "http://example.org/travel#";

	/**
	 * Both fields are replaced before every test by openEditor, so no model state carries over
	 * between tests.
	 */
	private EditorHarness harness;
	private AxiomContentsModel contents;

	@BeforeAll
	public static void loadOntologies() {
		// Every element lookup goes through the plugin's ontology store, so the test ontologies
		// must be loaded before any test runs.
		TestSupport.loadOntologies();
	}

	@BeforeEach
	public void openEditor() throws Exception {
		// A new harness per test gives each test its own contents, command stack and edit parts.
		harness = new EditorHarness();
		contents = harness.getContents();
	}

	@AfterEach
	public void closeEditor() {
		harness.close();
	}

	/**
	 * Builds an IRI with the WSMO factory and asks the plugin's ontology store for the definition
	 * of the requested kind; callers cast the result to that kind.
	 */
	static OntologyElement element(String iri, Class elementClass) {
		return AxiomEditorPlugin.ontoStore.findDefinition(
				WSMORuntime.getRuntime().getWsmoFactory().createIRI(iri), elementClass);
	}

	/** A variable of the concept added as the variable action adds it. */
	static VariableModel addVariable(AxiomContentsModel contents, String concept) {
		// For a concept the factory returns a VariableModel, which the cast below relies on;
		// createAndConnectToAxiomRoot then adds it to the contents and links it to the axiom root.
		ModelWithConnections model = contents.getFactory().createAxiomElement(element(TRAVEL + concept, Concept.class));
		ModelOperations.createAndConnectToAxiomRoot(model);
		return (VariableModel) model;
	}

	/**
	 * Linear scan by local name over the variable's refinable list, casting every child to
	 * AttributeModel; returns null when no attribute has that name.
	 */
	static AttributeModel attribute(VariableModel variable, String name) {
		for (ModelWithConnections child : variable.getRefinableList().getChildren()) {
			if (Util.getLocalName(((AttributeModel) child).getRefinable()).equals(name)) {
				return (AttributeModel) child;
			}
		}
		return null;
	}

	@Test
	public void variableOfAConceptHoldsItsOwnAndInheritedAttributes() {
		// As the first model added, Student becomes the axiom root's top model.
		VariableModel student = addVariable(contents, "Student");

		assertTrue(contents.getChildren().contains(student));
		assertSame(student, contents.getAxiomRoot().getTopModel());
		assertNotNull(harness.getEditPart(student));
		assertEquals("Student", student.getVarNameModel().getName());
		// Local name to inheritance type; a repeated name would overwrite its entry, so the size
		// check below also shows the four names are distinct.
		Map<String, Integer> kinds = new HashMap<String, Integer>();
		for (ModelWithConnections child : student.getRefinableList().getChildren()) {
			AttributeShell shell = (AttributeShell) ((AttributeModel) child).getRefinable();
			kinds.put(Util.getLocalName(shell), new Integer(shell.getInheritanceType()));
		}
		// The map's text is the failure message, so a wrong count shows which attributes were
		// found; the fourth attribute's kind is not checked.
		assertEquals(4, kinds.size(), kinds.toString());
		assertEquals(new Integer(AttributeShell.NEW), kinds.get("studentId"));
		assertEquals(new Integer(AttributeShell.OVERRIDEN), kinds.get("age"));
		assertEquals(new Integer(AttributeShell.INHERITED), kinds.get("livesIn"));

		// a second variable of the concept gets a name of its own and is not put under the root
		VariableModel second = addVariable(contents, "Student");
		// The concept name is taken, so the second variable gets the name with 1 appended.
		assertEquals("Student1", second.getVarNameModel().getName());
		assertSame(student, contents.getAxiomRoot().getTopModel());

		// Two undos reverse both additions, newest first.
		harness.getCommandStack().undo();
		harness.getCommandStack().undo();
		// One child remains, the one the contents held before either variable was added.
		assertEquals(1, contents.getChildren().size());
		assertNull(contents.getAxiomRoot().getTopModel());
		// A single redo restores only the first addition, which becomes the root's top model
		// again.
		harness.getCommandStack().redo();
		assertSame(student, contents.getAxiomRoot().getTopModel());
	}

	@Test
	public void factoryMakesTheModelOfEachKindOfElementAndRefusesUnknownOnes() {
		ModelFactory factory = contents.getFactory();
		// An instance yields an InstanceModel that keeps the instance and the concept it belongs
		// to.
		Instance john = (Instance) element(TRAVEL + "john", Instance.class);
		InstanceModel instance = (InstanceModel) factory.createAxiomElement(john);
		assertSame(john, instance.getInstance());
		assertSame(element(TRAVEL + "Student", Concept.class), instance.getConcept());
		assertEquals("travel#john", instance.getValue());

		// A built-in datatype concept yields a ValueInstanceModel instead of a VariableModel.
		Concept integer = (Concept) element("http://www.wsmo.org/wsml/wsml-syntax#integer", Concept.class);
		ValueInstanceModel value = (ValueInstanceModel) factory.createAxiomElement(integer);
		assertSame(integer, value.getConcept());

		Relation knows = (Relation) element(TRAVEL + "knows", Relation.class);
		RelationModel relation = (RelationModel) factory.createAxiomElement(knows);
		// A relation model holds one parameter model per relation parameter, in index order; knows
		// has two.
		List<ModelWithConnections> params = relation.getRefinableList().getChildren();
		assertEquals(2, params.size());
		for (int i = 0; i < 2; i++) {
			ParameterModel param = (ParameterModel) params.get(i);
			// A freshly made shell around the same parameter compares equal, so ParameterShell
			// equality follows the wrapped parameter.
			assertEquals(new ParameterShell(knows.getParameter((byte) i)), param.getRefinable());
			// The hash set lookup also needs hashCode to agree with that equality.
			assertTrue(new HashSet<Object>(Arrays.asList(param.getRefinable())).contains(new ParameterShell(knows.getParameter((byte) i))));
			assertSame(relation.getRefinableList(), param.getOwner());
			// A parameter has no variable name until something refines it.
			assertNull(param.getVarNameModel());
		}

		// a concept that no loaded ontology or workspace file defines
		final Concept unknown = WSMORuntime.getRuntime().getWsmoFactory().createConcept(
				WSMORuntime.getRuntime().getWsmoFactory().createIRI("http://example.org/nowhere#Thing"));
		// Starts non-null, so the null check below shows that the factory ran and returned null;
		// the array lets the anonymous Runnable assign the result.
		final Object[] made = { "" };
		// Runs the block and returns the messages of the dialogs it opened.
		List<String> messages = TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				made[0] = contents.getFactory().createAxiomElement(unknown);
			}
		});
		assertNull(made[0]);
		// Only the last message is checked, so earlier messages do not fail the test.
		assertTrue(messages.get(messages.size() - 1).contains("Cannot find the definition of this concept"), messages.toString());

		// an instance that declares no concept
		final Instance loose = WSMORuntime.getRuntime().getWsmoFactory().createInstance(
				WSMORuntime.getRuntime().getWsmoFactory().createIRI("http://example.org/nowhere#loose"));
		messages = TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				made[0] = contents.getFactory().createAxiomElement(loose);
			}
		});
		assertNull(made[0]);
		// Exactly one warning, and no model, for an instance with no concept.
		assertEquals("[Warning: Cannot add this object directly to the axiom.]", messages.toString());
	}

	@Test
	public void refiningAnAttributeSharesItsVariable() {
		VariableModel person = addVariable(contents, "Person");
		AttributeModel livesIn = attribute(person, "livesIn");
		// The refine action acts on the current selection, so the attribute is selected before the
		// action is fetched.
		harness.select(livesIn);
		IAction refine = harness.getAction(RefineByDefaultTypeVariableAction.class);
		// Enabled because livesIn has no refining model yet.
		assertTrue(refine.isEnabled());
		refine.run();

		// The action creates a variable of the attribute's default type, City, and connects it as
		// the attribute's refinement.
		VariableModel city = (VariableModel) livesIn.getRefiningModel();
		assertEquals("City", Util.getLocalName(city.getConcept()));
		assertTrue(contents.getChildren().contains(city));
		// Attribute and refining variable hold the same VarNameModel object, named after the
		// attribute.
		assertSame(livesIn.getVarNameModel(), city.getVarNameModel());
		assertEquals("livesIn", city.getVarNameModel().getName());
		// The new variable is placed 200 pixels to the right of the variable it refines.
		assertEquals(((Rectangle) person.getConstraint()).x + 200, ((Rectangle) city.getConstraint()).x);
		assertEquals(1, person.getRefinableList().listRefiningModels().size());
		// refined once only
		harness.select(livesIn);
		assertFalse(refine.isEnabled());

		// Undo unlinks the refinement, drops the shared name from the attribute, removes City from
		// the contents and gives City back its own concept name.
		harness.getCommandStack().undo();
		assertNull(livesIn.getRefiningModel());
		assertNull(livesIn.getVarNameModel());
		assertFalse(contents.getChildren().contains(city));
		assertEquals("City", city.getVarNameModel().getName());
		// Redo restores the same City object and the shared name.
		harness.getCommandStack().redo();
		assertSame(city, livesIn.getRefiningModel());
		assertSame(livesIn.getVarNameModel(), city.getVarNameModel());
	}

	@Test
	public void forbiddenConnectionsAreRefused() {
		VariableModel person = addVariable(contents, "Person");
		AttributeModel livesIn = attribute(person, "livesIn");
		// The second Person is not linked under the root, because the root already has a top
		// model.
		VariableModel otherPerson = addVariable(contents, "Person");
		ModelWithConnections city = contents.getFactory().createAxiomElement(
				element("http://example.org/locations#City", Concept.class));
		// City is added through its create command only, so it sits in the contents with no
		// connection yet.
		ModelOperations.executeCommand(ModelOperations.getCreateCommand(city));

		// a refinement must be of a compatible type
		assertNull(connectCommand(livesIn, otherPerson));
		assertFalse(SemanticConsistence.allowConnection(livesIn, otherPerson));
		// only member-of, relation and operator models may be targets; no cycles
		assertFalse(SemanticConsistence.allowConnection(contents.getAxiomRoot(), livesIn));
		assertFalse(SemanticConsistence.allowConnection(contents.getAxiomRoot(), person));
		// a NOT takes one operand
		OperatorModel not = contents.getFactory().createOperator(OperatorModel.OPERATOR_NOT, null);
		assertTrue(SemanticConsistence.allowMoreChildren(not));
		// Connects the OR straight away, without going through the command stack.
		ModelOperations.connect(not, contents.getFactory().createOperator(OperatorModel.OPERATOR_OR, null));
		assertFalse(SemanticConsistence.allowMoreChildren(not));

		// City matches livesIn's type, so the same tool gesture now yields a command.
		Command connect = connectCommand(livesIn, city);
		assertNotNull(connect);
		harness.getCommandStack().execute(connect);
		assertSame(city, livesIn.getRefiningModel());
		// Connecting a City shares livesIn's variable name with it, as the refine action does.
		assertSame(livesIn.getVarNameModel(), ((MemberOfModel) city).getVarNameModel());
		// an attribute is refined by one model only
		assertFalse(SemanticConsistence.allowMoreChildren(livesIn));
	}

	/**
	 * Two relations not fixed in the expression that share a variable: each hangs in the outline
	 * under its deepest parameter's refining model, and both are exported.
	 */
	@Test
	public void freeRelationsSharingAVariableHangUnderTheirDeepestParameter() {
		VariableModel person = addVariable(contents, "Person");
		Relation knows = (Relation) element(TRAVEL + "knows", Relation.class);
		RelationModel first = (RelationModel) contents.getFactory().createAxiomElement(knows);
		// Person refines parameter 1 of the first knows.
		ModelOperations.createAndConnect(first, parameter(first, 1), person);
		VariableModel shared = (VariableModel) contents.getFactory().createAxiomElement(element(TRAVEL + "Person", Concept.class));
		// The shared variable refines parameter 0 of the first relation, and below also parameter
		// 0 of the second.
		ModelOperations.createAndConnect(shared, parameter(first, 0), shared);
		RelationModel second = (RelationModel) contents.getFactory().createAxiomElement(knows);
		ModelOperations.createAndConnect(second, parameter(second, 0), shared);

		// Each variable lists only the relation expected to hang under it in the outline.
		assertEquals(Arrays.asList(first), person.listChildRelations());
		assertEquals(Arrays.asList(second), shared.listChildRelations());
		String text = Util.serialize(harness.editor.getContents().createEnclosingWebService());
		// Splitting on knows gives one more piece than there are occurrences: a text with knows
		// twice in its middle splits into 3 pieces, so 3 minus 1 is 2.
		assertEquals(2, text.split("knows").length - 1, text);
	}

	/**
	 * The depth search measures a node reached through two parents on its shorter path, and a
	 * loop of operators ends the search for chain origins.
	 */
	@Test
	public void graphSearchesTakeTheShortestPathAndEndOnLoops() {
		VariableModel person = addVariable(contents, "Person");
		VariableModel city = (VariableModel) contents.getFactory().createAxiomElement(element("http://example.org/locations#City", Concept.class));
		// City refines Person's livesIn; the string value created next refines City's name.
		ModelOperations.createAndConnect(city, attribute(person, "livesIn"), city);
		ModelWithConnections name = contents.getFactory().createAxiomElement(element("http://www.wsmo.org/wsml/wsml-syntax#string", Concept.class));
		// the longer path first: start, Person, livesIn, City, its name
		ModelOperations.createAndConnect(name, attribute(city, "name"), name);
		// Depth along the only path so far, through Person, livesIn and City.
		assertEquals(3, name.getGrafDepth());
		// The connection tool joins Person's own name attribute to the existing string model,
		// giving it a second, shorter path; createAndConnect would instead add the model again.
		harness.getCommandStack().execute(connectCommand(attribute(person, "name"), name));
		// The depth drops from 3 to 2, so the shorter of the two paths is the one measured.
		assertEquals(2, name.getGrafDepth());

		OperatorModel[] operators = new OperatorModel[3];
		for (int i = 0; i < operators.length; i++) {
			operators[i] = contents.getFactory().createOperator(OperatorModel.OPERATOR_OR, null);
			// Each operator is added to the contents so that it has an edit part for the
			// connection tool.
			ModelOperations.executeCommand(ModelOperations.getCreateCommand(operators[i]));
		}
		for (int i = 0; i < operators.length; i++) {
			// The modulo closes the ring: 0 to 1, 1 to 2, then 2 back to 0.
			Command connect = connectCommand(operators[i], operators[(i + 1) % operators.length]);
			// All three links are accepted, the last one closing a loop of operators.
			assertNotNull(connect);
			harness.getCommandStack().execute(connect);
		}
		// its context menu lists the operands that the operator may take
		harness.select(operators[0]);
		// In the ring every operator has a parent operator, and the search ends with no origins
		// instead of circling.
		assertEquals(0, operators[0].listChainOrigins().size());
	}

	private static ParameterModel parameter(RelationModel relation, int index) {
		// Parameter models sit in the refinable list in the relation's parameter order.
		return (ParameterModel) relation.getRefinableList().getChildren().get(index);
	}

	/** The command of the connection tool dragging from source to target, or null if refused. */
	private Command connectCommand(AbstractModel source, AbstractModel target) {
		// Both models must already have edit parts, so they must have been added to the contents.
		EditPart sourcePart = harness.getEditPart(source);
		EditPart targetPart = harness.getEditPart(target);
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory(new SimpleFactory(ManhattanConnectionModel.class));
		// The connection tool works in two phases: a start request on the source, then an end
		// request on the target.
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setSourceEditPart(sourcePart);
		// During the start phase the target is the source itself, as it is while the tool has only
		// pressed on the source.
		request.setTargetEditPart(sourcePart);
		// The source's handling of the start request prepares the request for the end phase; the
		// command it returns is not needed.
		sourcePart.getCommand(request);
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(targetPart);
		// The target's answer to the end request is the command the drag would run, or null when
		// the connection is refused.
		return targetPart.getCommand(request);
	}
}
