package org.aldaza.axiom.logexpr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aldaza.EditorHarness;
import org.aldaza.TestSupport;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.axiom.outline.editparts.TreeEditPartFactory;
import org.aldaza.common.Util;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 6: the logical expression of a .wsml file becomes a diagram.
 */
public class ImportTest {

	/**
	 * Made absolute once, from the working directory the tests run in.
	 */
	static final String TWO_AXIOMS = new File("src/test/resources/logexpr/two-axioms.wsml").getAbsolutePath();

	@TempDir
	File dir;

	@BeforeAll
	static void loadOntologies() {
		TestSupport.loadOntologies();
	}

	/** Picks the entry with this text in the selection dialog's list, then presses the button. */
	static TestSupport.DialogAnswer choose(final String entry, final String button) {
		return new TestSupport.DialogAnswer() {
			public boolean answer(Shell dialog) {
				// A null entry skips the list, as for Cancel.
				if (entry != null) {
					org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) find(dialog, org.eclipse.swt.widgets.List.class, null);
					list.setSelection(list.indexOf(entry));
				}
				find(dialog, Button.class, button).notifyListeners(SWT.Selection, new Event());
				return true;
			}
		};
	}

	static Control find(Control control, Class<?> type, String text) {
		// A non-null text is read as a Button's label, so it needs type Button.
		if (type.isInstance(control) && (text == null || text.equals(((Button) control).getText()))) {
			return control;
		}
		// Depth-first; the first match wins.
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				Control found = find(child, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Counts matches at every level of the tree, not just the top.
	 */
	static int count(TreeItem[] items, String text) {
		int count = 0;
		for (TreeItem item : items) {
			count += (item.getText().equals(text) ? 1 : 0) + count(item.getItems(), text);
		}
		return count;
	}

	/** The expression of the file's axiom with this name, written as the text view writes it. */
	static String fileExpression(String file, String axiomName) throws Exception {
		// Runs the file's expression through the same export, so its format matches the editor's
		// text.
		WsmoTopEntityExport export = new WsmoTopEntityExport();
		for (LEShell shell : new WsmoTopEntityImport().listLEShells(Util.parseFile(file))) {
			if (shell.getAxiomName().equals(axiomName)) {
				return ExportTest.definedBy(Util.serialize(export.createWebService(null,
						export.createAxiom(shell.getLogicalExpression(), axiomName, new HashMap()))));
			}
		}
		return null;
	}

	/**
	 * The editor opens a .wsml file with two axioms: the selection dialog offers both, the chosen
	 * one becomes the diagram and its export is the file's expression.
	 */
	@Test
	public void openingAWsmlFileImportsTheChosenAxiom() throws Exception {
		EditorHarness[] opened = new EditorHarness[1];
		// Entries are listed by the axiom's full IRI.
		List<String> messages = ExportTest.open(TWO_AXIOMS, opened, choose("http://example.org/axioms#known", "OK"));
		assertEquals(new ArrayList<String>(), messages);
		AxiomContentsModel contents = opened[0].getContents();
		// The diagram keeps the local name only.
		assertEquals("known", contents.getAxiomRoot().getAxiomName());
		String text = ExportTest.text(opened[0]);
		assertEquals(fileExpression(TWO_AXIOMS, "known"), ExportTest.definedBy(text));
		assertTrue(text.contains("importsOntology { _\"http://example.org/travel\" }"), text);
		// an imported .wsml file is not the save target
		assertNull(opened[0].editor.getContents().getFilePath());
		// the outline shows the relation knows(?x, ?p), which hangs free under ?x, once
		TreeViewer outline = new TreeViewer();
		outline.createControl(opened[0].shell);
		outline.setEditPartFactory(new TreeEditPartFactory());
		outline.setContents(contents);
		// Counted across all levels: hanging under ?x must not show the relation twice.
		assertEquals(1, count(((Tree) outline.getControl()).getItems(), "travel#knows"));
		opened[0].close();

		// The array is reused; the second open replaces the first harness.
		ExportTest.open(TWO_AXIOMS, opened, choose("http://example.org/axioms#adult", "OK"));
		assertEquals(fileExpression(TWO_AXIOMS, "adult"), ExportTest.definedBy(ExportTest.text(opened[0])));
		opened[0].close();
	}

	/**
	 * The sample axiom: or/neg become operators, "?y = mary" an instance, "?a = 18" a value,
	 * "exists {?y, ?z}" the exists flags of exactly those variables, "_#" an unnamed parameter.
	 */
	@Test
	public void operatorsInstancesValuesAndQuantifiersBecomeModels() throws Exception {
		EditorHarness[] opened = new EditorHarness[1];
		assertEquals(new ArrayList<String>(), ExportTest.open(TestSupport.path("travel.wsml"), opened, null));
		AxiomContentsModel contents = opened[0].getContents();
		OperatorModel top = (OperatorModel) contents.getAxiomRoot().getTopModel();
		assertEquals(OperatorModel.OPERATOR_OR, top.getOperatorType());
		assertEquals(2, top.listOperands().size());
		List<String> flagged = new ArrayList<String>();
		for (VarNameModel name : contents.getVarNameList()) {
			if (name.getExistsFlag()) flagged.add(name.getName());
		}
		// Sorted because the variable list order is not checked.
		java.util.Collections.sort(flagged);
		assertEquals("[y, z]", flagged.toString());
		int negations = 0;
		String mary = null;
		for (ModelWithConnections model : contents.getChildren()) {
			if (model instanceof OperatorModel && ((OperatorModel) model).getOperatorType() == OperatorModel.OPERATOR_NOT) negations++;
			if (model instanceof InstanceModel) {
				// The instance named ?y is the one from "?y = mary".
				if ("y".equals(((InstanceModel) model).getVarNameModel().getName())) mary = Util.getLocalName(((InstanceModel) model).getInstance());
			}
		}
		assertEquals(1, negations);
		assertEquals("mary", mary);
		String le = ExportTest.definedBy(ExportTest.text(opened[0]));
		// The exists quantifier wraps the whole expression.
		assertTrue(le.startsWith("exists {?y, ?z} ("), le);
		assertTrue(le.contains("?a = 18"), le);
		assertTrue(le.contains("_\"http://example.org/travel#knows\"(?x, _#)"), le);
		assertTrue(le.contains("?name = \"John\""), le);
		opened[0].close();
	}

	/** An instance that declares no concept is reported and its atom skipped; the rest is drawn. */
	@Test
	public void anInstanceOfNoConceptIsSkipped() throws Exception {
		File loose = new File(dir, "loose.wsml");
		// bob has no memberOf, so the atom "?x = bob" cannot be drawn.
		Files.write(loose.toPath(), ("namespace { _\"http://example.org/loose#\" }\n"
				+ "ontology _\"http://example.org/loose\"\n concept Thing\n instance bob\n"
				+ " axiom a definedBy ?x memberOf Thing and ?x = bob .").getBytes());
		EditorHarness[] opened = new EditorHarness[1];
		List<String> messages = ExportTest.open(loose.getAbsolutePath(), opened, null);
		assertEquals("[Warning: Cannot add this object directly to the axiom.]", messages.toString());
		// Only the membership atom survives.
		assertEquals("?x memberOf _\"http://example.org/loose#Thing\" .", ExportTest.definedBy(ExportTest.text(opened[0])));
		opened[0].close();
	}

	/**
	 * A file without logical expressions, a file that does not parse, and a cancelled selection:
	 * each is reported (or simply dropped on cancel) and the editor closes instead of opening.
	 */
	@Test
	public void filesWithoutAnAxiomToImportAreNotOpened() throws Exception {
		EditorHarness[] opened = new EditorHarness[1];
		List<String> messages = ExportTest.open(TestSupport.path("locations.wsml"), opened, null);
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("Warning: No logical expressions found in file"), messages.toString());
		// false closes the editor without saving.
		verify(opened[0].page).closeEditor(opened[0].editor, false);
		opened[0].close();

		File broken = new File(dir, "broken.wsml");
		// memberOf has no right side, so the file fails to parse.
		Files.write(broken.toPath(), "ontology _\"http://example.org/broken\"\n axiom a definedBy ?x memberOf .".getBytes());
		messages = ExportTest.open(broken.getAbsolutePath(), opened, null);
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("Error: Error loading file"), messages.toString());
		verify(opened[0].page).closeEditor(opened[0].editor, false);
		opened[0].close();

		// Cancel closes the editor with no message.
		messages = ExportTest.open(TWO_AXIOMS, opened, choose(null, "Cancel"));
		assertEquals(new ArrayList<String>(), messages);
		verify(opened[0].page).closeEditor(opened[0].editor, false);
		opened[0].close();
	}
}
