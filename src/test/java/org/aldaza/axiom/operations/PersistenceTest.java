/*
 * Checks that .axiom files keep the diagram, that unreadable or incompatible files and missing
 * ontologies are reported and not opened, and that a host IDE axiom can be edited and saved back.
 * Each test writes into a JUnit temporary folder. describe turns a diagram into text that can be
 * compared: the model kinds, constraints, variable names, values and target indices. Save As is
 * driven by putting a mocked FileDialog into the editor's static saveAsDialog field by reflection.
 * changeVersion edits a saved file so that it no longer matches the serialized class. Element
 * lookup, attribute lookup, opening and export text come from ExportTest's helpers.
 */
package org.aldaza.axiom.operations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.aldaza.EditorHarness;
import org.aldaza.TestSupport;
import org.aldaza.axiom.editor.AxiomEditor;
import org.aldaza.axiom.editor.actions.refinables.RefineByDefaultTypeValueInstanceAction;
import org.aldaza.axiom.editor.inputs.PathEditorInput;
import org.aldaza.axiom.logexpr.ExportTest;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.ValueInstanceModel;
import org.aldaza.axiom.model.VarNameHolderModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.shells.OntologyShell;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.FileDialog;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.deri.wsmo4j.io.serializer.wsml.LogExprSerializerWSML;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Ontology;
import org.wsmo.common.IRI;
import org.wsmostudio.runtime.WSMORuntime;
import org.wsmostudio.ui.editors.WSMOEditorInput;
import org.wsmostudio.ui.editors.model.AxiomModel;

/**
 * Job 7: an .axiom file keeps the diagram; a file that cannot be read is reported, not opened.
 */
public class PersistenceTest {

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void loadOntologies() {
		TestSupport.loadOntologies();
	}

	/** Each model in order: its kind, variable name, place and the indices of its targets. */
	static String describe(AxiomContentsModel contents) {
		// Targets are written as indices into this list, so two descriptions match only if the
		// children come in the same order; a target outside the list would show as -1.
		List<ModelWithConnections> children = contents.getChildren();
		StringBuilder out = new StringBuilder(contents.getAxiomRoot().getAxiomName());
		for (ModelWithConnections model : children) {
			out.append("\n").append(model.getClass().getSimpleName()).append(" ").append(model.getConstraint());
			if (model instanceof VarNameHolderModel && ((VarNameHolderModel) model).getVarNameModel() != null) {
				out.append(" ?").append(((VarNameHolderModel) model).getVarNameModel().getName());
			}
			if (model instanceof ValueInstanceModel) out.append(" = ").append(((ValueInstanceModel) model).getValue());
			// Arrows for the model's own graph children; double arrows below for the targets of a
			// variable's attributes, so a variable whose attribute is refined by child 2 ends with
			// ->> 2.
			for (ModelWithConnections target : model.listGrafChildren()) out.append(" -> ").append(children.indexOf(target));
			if (model instanceof VariableModel) {
				for (ModelWithConnections attribute : ((VariableModel) model).getRefinableList().getChildren()) {
					for (ModelWithConnections target : attribute.listGrafChildren()) out.append(" ->> ").append(children.indexOf(target));
				}
			}
		}
		return out.toString();
	}

	static EditorHarness open(File file) throws Exception {
		// Opens an editor on the file through a path input, as the workbench opens a file.
		return new EditorHarness(new PathEditorInput(new Path(file.getAbsolutePath())));
	}

	/** Refines the attribute of the variable by its default-type value, as the user does. */
	static ValueInstanceModel refine(EditorHarness harness, VariableModel variable, String attribute, String value) {
		// The action needs the attribute selected, and creates a value instance of the attribute's
		// default type.
		harness.select(ExportTest.attribute(variable, attribute));
		harness.getAction(RefineByDefaultTypeValueInstanceAction.class).run();
		ValueInstanceModel model = (ValueInstanceModel) ExportTest.attribute(variable, attribute).getRefiningModel();
		// The value is set on the model directly, not through a command.
		model.setValue(value);
		return model;
	}

	/**
	 * Save As writes the diagram; opening the file gives the same models, connections, names and
	 * expression, one variable name still shared by its holders; Save writes back to that file.
	 */
	@Test
	public void saveAsAndReopenKeepTheDiagram() throws Exception {
		EditorHarness harness = new EditorHarness();
		VariableModel person = (VariableModel) harness.getContents().getFactory()
				.createAxiomElement(ExportTest.element(ExportTest.TRAVEL + "Person", Concept.class));
		ModelOperations.createAndConnectToAxiomRoot(person);
		refine(harness, person, "age", "18");
		// Renamed directly, so the saved file must keep a name changed outside the command stack.
		person.getVarNameModel().setName("traveller");
		assertTrue(harness.editor.isDirty());

		File file = new File(dir, "adult.axiom");
		FileDialog dialog = mock(FileDialog.class);
		// The mocked dialog reports the harness shell as its parent.
		when(dialog.getParent()).thenReturn(harness.shell);
		Field saveAsDialog = AxiomEditor.class.getDeclaredField("saveAsDialog");
		saveAsDialog.setAccessible(true);
		// The static field is set on the class (null target), so it is reset in finally to keep
		// the mock out of other tests.
		saveAsDialog.set(null, dialog);
		try {
			// no file chosen: nothing saved, and a save on closing is told it was cancelled
			IProgressMonitor monitor = new NullProgressMonitor();
			// open() is not stubbed yet, and Mockito returns null for it, so no file is chosen.
			harness.editor.doSave(monitor);
			// With no file chosen the save cancels the given monitor and leaves the editor dirty.
			assertTrue(monitor.isCanceled());
			assertTrue(harness.editor.isDirty());
			when(dialog.open()).thenReturn(file.getAbsolutePath());
			// Now open() returns the path; the untitled editor saves through the dialog, with no
			// monitor.
			harness.editor.doSave(null);
		} finally {
			saveAsDialog.set(null, null);
		}
		assertFalse(harness.editor.isDirty());
		// After saving, the editor's input is the chosen file.
		assertEquals(new PathEditorInput(new Path(file.getAbsolutePath())), harness.editor.getEditorInput());

		EditorHarness reopened = open(file);
		// The reopened file gives the same model list and the same exported expression.
		assertEquals(describe(harness.getContents()), describe(reopened.getContents()));
		assertEquals(ExportTest.text(harness), ExportTest.text(reopened));
		VariableModel person2 = (VariableModel) reopened.getContents().getAxiomRoot().getTopModel();
		AttributeModel age2 = ExportTest.attribute(person2, "age");
		// After reopening, the attribute and its refining value still share one VarNameModel
		// object.
		assertSame(age2.getVarNameModel(), ((ValueInstanceModel) age2.getRefiningModel()).getVarNameModel());

		refine(reopened, person2, "name", "John");
		assertTrue(reopened.editor.isDirty());
		// The dialog field is null again and the input is now a file, so Save writes back to that
		// file.
		reopened.editor.doSave(null);
		assertFalse(reopened.editor.isDirty());
		EditorHarness third = open(file);
		assertEquals(describe(reopened.getContents()), describe(third.getContents()));
		// The third editor shows the refinement added after reopening.
		assertTrue(ExportTest.definedBy(ExportTest.text(third)).contains("?name = \"John\""));
		third.close();
		reopened.close();
		harness.close();
	}

	/** Replaces the serialVersionUID written for the class, as a file of another version has it. */
	static void changeVersion(File file, String className) throws Exception {
		// In Java serialization a class descriptor writes the class name followed directly by its
		// 8-byte serialVersionUID.
		byte[] bytes = Files.readAllBytes(file.toPath());
		byte[] name = className.getBytes("UTF-8");
		// The bound keeps the name and the 8 bytes after it inside the array.
		for (int i = 0; i + name.length + 8 <= bytes.length; i++) {
			boolean found = true;
			for (int j = 0; j < name.length && found; j++) found = bytes[i + j] == name[j];
			if (found) {
				// Index name.length + 7 is the last byte of the UID; flipping its low bit makes
				// the file's UID differ from the class's, and only the first match is changed.
				bytes[i + name.length + 7] ^= 1;
				Files.write(file.toPath(), bytes);
				return;
			}
		}
		// Fails the test when the class name is not in the file.
		throw new AssertionError(className + " not in " + file);
	}

	/** A file that is not an axiom, and one of an incompatible version, are reported and not opened. */
	@Test
	public void unreadableAndIncompatibleFilesAreNotOpened() throws Exception {
		final File junk = new File(dir, "junk.axiom");
		// Plain text, not a serialized diagram.
		Files.write(junk.toPath(), "not an axiom".getBytes());
		EditorHarness[] opened = new EditorHarness[1];
		List<String> messages = ExportTest.open(junk.getAbsolutePath(), opened, null);
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("Warning: Error loading file"), messages.toString());
		// The page, a mock, must have been asked to close the editor without saving.
		verify(opened[0].page).closeEditor(opened[0].editor, false);
		opened[0].close();

		EditorHarness harness = new EditorHarness();
		File old = new File(dir, "old.axiom");
		// Saves an empty diagram directly through the contents, giving a file of the current
		// format.
		assertTrue(harness.editor.getContents().saveToFile(new Path(old.getAbsolutePath())));
		harness.close();
		changeVersion(old, AxiomContentsModel.class.getName());
		messages = ExportTest.open(old.getAbsolutePath(), opened, null);
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("Warning: File format incompatible."), messages.toString());
		verify(opened[0].page).closeEditor(opened[0].editor, false);
		opened[0].close();
	}

	/**
	 * An .axiom file names the ontologies it uses: one that is not loaded is looked for in the
	 * workspace folder and added to the store; one that is nowhere is reported, not opened.
	 */
	@Test
	public void requiredOntologiesComeFromTheWorkspaceOrAreReported() throws Exception {
		// Uses an ontology from the test resources, which load then looks for and adds to the
		// store.
		final File found = saveUsing(TestSupport.path("hobbies.wsml"), "found.axiom");
		File elsewhere = new File(dir, "nowhere.wsml");
		// A minimal WSML file that declares only a namespace and an ontology IRI.
		Files.write(elsewhere.toPath(), "namespace { _\"http://example.org/nowhere#\" }\nontology _\"http://example.org/nowhere\"\n".getBytes("UTF-8"));
		final File missing = saveUsing(elsewhere.getPath(), "missing.axiom");
		IRI hobbies = (IRI) ((Ontology) Util.parseFile(TestSupport.path("hobbies.wsml"))[0]).getIdentifier();
		// Precondition: the hobbies ontology must not be in the store yet, or the test proves
		// nothing.
		assertNull(AxiomEditorPlugin.ontoStore.getOntology(hobbies));

		final AxiomContentsModel[] loaded = new AxiomContentsModel[2];
		List<String> messages = TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				// Both loads run in one block, so the single message below comes from the second
				// load.
				loaded[0] = new Persistence().load(new Path(found.getPath()));
				loaded[1] = new Persistence().load(new Path(missing.getPath()));
			}
		});
		// The name given in saveUsing comes back from the file.
		assertEquals("hobby", loaded[0].getAxiomRoot().getAxiomName());
		// Loading the first file added the hobbies ontology to the store.
		assertNotNull(AxiomEditorPlugin.ontoStore.getOntology(hobbies));
		// The second file's ontology is found neither in the store nor in the workspace, so load
		// returns null.
		assertNull(loaded[1]);
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).contains("Required ontology missing: http://example.org/nowhere"), messages.get(0));
	}

	/** Saves an empty diagram that uses the first ontology of the file, as the editor saves one. */
	private File saveUsing(String wsmlFile, String name) throws Exception {
		File file = new File(dir, name);
		Set<OntologyShell> used = new HashSet<OntologyShell>();
		// The parsed file's first entity is taken as the ontology the diagram uses.
		used.add(new OntologyShell((Ontology) Util.parseFile(wsmlFile)[0]));
		assertTrue(new Persistence().save(used, new AxiomContentsModel("hobby"), file.getPath()));
		return file;
	}

	/**
	 * An axiom of the host IDE opens as a diagram (initFromStudio), and Save writes the edited
	 * expression back into that axiom (saveToStudio).
	 */
	@Test
	public void hostAxiomIsEditedAndSavedBack() throws Exception {
		Ontology ontology = (Ontology) Util.parseFile(new File("src/test/resources/logexpr/two-axioms.wsml").getPath())[0];
		// Takes the first entity found for the adult axiom IRI.
		Axiom adult = (Axiom) ontology.findEntity(WSMORuntime.getRuntime().getWsmoFactory().createIRI("http://example.org/axioms#adult")).iterator().next();
		// The editor opens on the host axiom through a WSMO editor input rather than a file.
		EditorHarness harness = new EditorHarness(new WSMOEditorInput(new AxiomModel(adult)));
		try {
			for (ModelWithConnections model : harness.getContents().getChildren()) {
				if (model instanceof ValueInstanceModel) {
					((ValueInstanceModel) model).setPropertyValue(ValueInstanceModel.ID_PROPERTY_VALUE, "21");
				}
			}
			// Save writes the edited expression back into the host axiom.
			harness.editor.doSave(null);
			String saved = new LogExprSerializerWSML(ontology).serialize((LogicalExpression) adult.listDefinitions().iterator().next());
			// The axiom still has exactly one definition, so the new expression took the old one's
			// place.
			assertEquals(1, adult.listDefinitions().size());
			assertTrue(saved.contains("?age = 21"), saved);
		} finally {
			harness.close();
		}
	}
}
