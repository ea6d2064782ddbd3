/*
 * Checks the WSML text built from a diagram and the rules of the logical-expression export. The
 * static helpers are also called from ImportTest: element looks up a store definition by IRI, text
 * serialises the web service that the editor's contents create, definedBy cuts out the expression,
 * attribute finds an attribute model by local name, and open builds an editor on a file under
 * TestSupport's dialog handling. One test builds an axiom through the editor, compares the text
 * view, saves the text through a mocked file dialog and reopens the file. The other test connects
 * models directly and compares the exported expression.
 */
package org.aldaza.axiom.logexpr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.aldaza.EditorHarness;
import org.aldaza.TestSupport;
import org.aldaza.axiom.editor.actions.refinables.RefineByDefaultTypeValueInstanceAction;
import org.aldaza.axiom.editor.inputs.PathEditorInput;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.ValueInstanceModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.text.AxiomTextView;
import org.aldaza.axiom.text.actions.SaveAxiomTextAction;
import org.aldaza.common.Util;
import org.aldaza.ontology.shells.AttributeShell;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.FileDialog;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import org.omwg.ontology.OntologyElement;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * Job 5: the WSML text of a diagram, as the text view shows it and saves it.
 */
public class ExportTest {

	/**
	 * Each prefix ends in '#', and a local name is appended to it to form an element IRI.
	 */
	public static final String TRAVEL = "http://example.org/travel#";
	static final String WSML = "http://www.wsmo.org/wsml/wsml-syntax#";

	/**
	 * Because this is an instance field, JUnit gives each test a fresh temporary directory for the
	 * files it saves or writes.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void loadOntologies() {
		// Runs once before any test, so that lookups through element find the test ontologies in
		// the store.
		TestSupport.loadOntologies();
	}

	/** The store's definition of the ontology element with this IRI. */
	public static OntologyElement element(String iri, Class<?> type) {
		// Builds an IRI with the WSMO runtime's factory and asks the plugin's store for the
		// definition of the given type.
		return AxiomEditorPlugin.ontoStore.findDefinition(WSMORuntime.getRuntime().getWsmoFactory().createIRI(iri), type);
	}

	/** The WSML text that the text view shows for the editor's contents. */
	public static String text(EditorHarness harness) {
		// This is the same text the outline page shows, which the first test asserts.
		return Util.serialize(harness.editor.getContents().createEnclosingWebService());
	}

	/** The logical expression of the (single) definedBy in WSML text. */
	public static String definedBy(String wsml) {
		int start = wsml.indexOf("definedBy");
		// Only the first occurrence counts; without one the result is null, otherwise everything
		// after the keyword, trimmed and with the closing " ." kept, e.g. "axiom a definedBy ?x
		// memberOf T ." gives "?x memberOf T .".
		return start < 0 ? null : wsml.substring(start + "definedBy".length()).trim();
	}

	/** The attribute model of the variable with this local name. */
	public static AttributeModel attribute(VariableModel variable, String name) {
		// Every child is cast to AttributeModel and matched on the local name of its attribute;
		// the result is null if none matches.
		for (ModelWithConnections child : variable.getRefinableList().getChildren()) {
			AttributeModel attribute = (AttributeModel) child;
			if (name.equals(Util.getLocalName(((AttributeShell) attribute.getRefinable()).getAttribute()))) {
				return attribute;
			}
		}
		return null;
	}

	/**
	 * Builds "a Person aged 18" as the user does (Add a variable, refine its age by the default
	 * type, type the value), shows it in the text view, saves the text with the view's action and
	 * opens the file again: the same axiom.
	 */
	@Test
	public void textViewShowsSavesAndReopensTheAxiom() throws Exception {
		final EditorHarness harness = new EditorHarness();
		VariableModel person = (VariableModel) harness.getContents().getFactory()
				.createAxiomElement(element(TRAVEL + "Person", org.omwg.ontology.Concept.class));
		// The model comes from the factory and is then connected to the axiom root.
		ModelOperations.createAndConnectToAxiomRoot(person);
		AttributeModel age = attribute(person, "age");
		harness.select(age);
		// Runs the real action on the selected attribute, which gives age a value instance of its
		// default type.
		harness.getAction(RefineByDefaultTypeValueInstanceAction.class).run();
		ValueInstanceModel value = (ValueInstanceModel) age.getRefiningModel();
		// The value set through ID_PROPERTY_VALUE is what appears as "?age = 18" in the text.
		value.setPropertyValue(ValueInstanceModel.ID_PROPERTY_VALUE, "18");

		AxiomTextView.OutlinePage page = new AxiomTextView.OutlinePage(harness.editor);
		// The page must create its control on the harness shell before getText returns the
		// rendered text.
		page.createControl(harness.shell);
		String shown = page.getText();
		assertEquals(text(harness), shown);
		// The attribute-value molecule and the memberOf come first, then the value's type and its
		// equality joined by "and".
		assertEquals("(?Person[_\"" + TRAVEL + "age\" hasValue ?age] memberOf _\"" + TRAVEL + "Person\" and (?age memberOf _\""
				+ WSML + "integer\" and ?age = 18)) .", definedBy(shown));
		assertTrue(shown.contains("importsOntology { _\"http://example.org/travel\" }"), shown);
		// every command refreshes the view
		harness.getCommandStack().undo();
		// Undo removes the refinement, leaving only the memberOf; redo must restore exactly the
		// earlier text.
		assertEquals("?Person memberOf _\"" + TRAVEL + "Person\" .", definedBy(page.getText()));
		harness.getCommandStack().redo();
		assertEquals(shown, page.getText());

		final File file = new File(dir, "adult.wsml");
		AxiomTextView view = mock(AxiomTextView.class);
		// The mocked view hands the real page to the save action.
		when(view.getCurrentPage()).thenReturn(page);
		SaveAxiomTextAction save = new SaveAxiomTextAction(view);
		// Every FileDialog constructed while this is open returns the temp file's path from
		// open(), so the save writes there without any UI.
		MockedConstruction<FileDialog> dialogs = mockConstruction(FileDialog.class, new MockedConstruction.MockInitializer<FileDialog>() {
			public void prepare(FileDialog dialog, MockedConstruction.Context context) {
				when(dialog.open()).thenReturn(file.getAbsolutePath());
			}
		});
		try {
			save.run();
		} finally {
			// Closing it in finally makes later FileDialog constructions real again.
			dialogs.close();
		}
		assertEquals(shown, new String(Files.readAllBytes(file.toPath())));

		// The saved .wsml file is opened again through a PathEditorInput, and its regenerated text
		// must match the shown text.
		EditorHarness reopened = new EditorHarness(new PathEditorInput(new Path(file.getAbsolutePath())));
		assertEquals(shown, text(reopened));
		reopened.close();
		harness.close();
	}

	/**
	 * The rules of the export: operators nest to the right, neg, exists for flagged variables,
	 * values typed by their concept (a subconcept of _integer too), an unparsable value dropped,
	 * unnamed relation parameters anonymous; the data-type ontology is never imported.
	 */
	@Test
	public void operatorsQuantifiersAndValuesFollowTheRules() throws Exception {
		// The models are built straight into a contents model with no editor; the Adult, integer
		// and string concepts produce ValueInstanceModels.
		AxiomContentsModel contents = new AxiomContentsModel("rules");
		OperatorModel or = contents.getFactory().createOperator(OperatorModel.OPERATOR_OR, null);
		OperatorModel not = contents.getFactory().createOperator(OperatorModel.OPERATOR_NOT, null);
		ModelWithConnections person = add(contents, TRAVEL + "Person", org.omwg.ontology.Concept.class);
		ValueInstanceModel adult = (ValueInstanceModel) add(contents, TRAVEL + "Adult", org.omwg.ontology.Concept.class);
		ValueInstanceModel badInteger = (ValueInstanceModel) add(contents, WSML + "integer", org.omwg.ontology.Concept.class);
		ValueInstanceModel string = (ValueInstanceModel) add(contents, WSML + "string", org.omwg.ontology.Concept.class);
		RelationModel knows = (RelationModel) add(contents, TRAVEL + "knows", org.omwg.ontology.Relation.class);
		adult.setValue("21");
		// "abc" stands for a value that does not parse as an integer; the expected output keeps
		// only its memberOf.
		badInteger.setValue("abc");
		string.setValue("John");
		((VariableModel) person).getVarNameModel().setExistsFlag(true);
		contents.addChild(or);
		contents.addChild(not);
		// The chain is root to OR, OR to NOT, NOT to person; the OR then gets four more operands,
		// and this order fixes their order in the output.
		ModelOperations.connect(contents.getAxiomRoot(), or);
		ModelOperations.connect(or, not);
		ModelOperations.connect(not, person);
		ModelOperations.connect(or, adult);
		ModelOperations.connect(or, badInteger);
		ModelOperations.connect(or, string);
		ModelOperations.connect(or, knows);

		WsmoLogExprExport export = new WsmoLogExprExport();
		String wsml = Util.serialize(new WsmoTopEntityExport().createWebService(export.listUsedOntologies(),
				new WsmoTopEntityExport().createAxiom(export.createLogExpr(contents), "rules", new java.util.HashMap())));
		// The five OR operands nest to the right as a or (b or (c or (d or e))), and the
		// relation's two unnamed parameters print as _#.
		assertEquals("exists {?Person} ((neg ?Person memberOf _\"" + TRAVEL + "Person\" or ((?Adult memberOf _\"" + TRAVEL
				+ "Adult\" and ?Adult = 21) or (?integer memberOf _\"" + WSML + "integer\" or ((?string memberOf _\"" + WSML
				+ "string\" and ?string = \"John\") or _\"" + TRAVEL + "knows\"(_#, _#)))))) .", definedBy(wsml));
		// The data-type ontology is not listed among the imports, while the travel ontology is.
		assertFalse(wsml.contains("importsOntology { _\"http://www.wsmo.org/wsml/wsml-syntax\""), wsml);
		assertTrue(wsml.contains("importsOntology { _\"http://example.org/travel\" }"), wsml);

		// an empty diagram has no definition
		assertEquals(null, new WsmoLogExprExport().createLogExpr(new AxiomContentsModel("empty")));
	}

	private static ModelWithConnections add(AxiomContentsModel contents, String iri, Class<?> type) {
		// The model is only created and added; callers connect it themselves.
		ModelWithConnections model = contents.getFactory().createAxiomElement(element(iri, type));
		contents.addChild(model);
		return model;
	}

	public static List<String> open(final String path, final EditorHarness[] opened, TestSupport.DialogAnswer answer) {
		// The harness is stored in opened[0] so that the caller gets it back even though the
		// Runnable returns nothing; the returned list holds the messages collected while the
		// dialogs were answered with answer.
		return TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				try {
					opened[0] = new EditorHarness(new PathEditorInput(new Path(path)));
					opened[0].flush();
				} catch (Exception e) {
					// Checked exceptions are wrapped so they can leave Runnable.run.
					throw new RuntimeException(e);
				}
			}
		}, answer);
	}
}
