package org.aldaza.axiom.editor.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.aldaza.EditorHarness;
import org.aldaza.TestSupport;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.ui.OntoSelectionDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.omwg.ontology.Concept;
import org.omwg.ontology.OntologyElement;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * The program's editor on a new axiom over the sample ontologies; the actions run on a selection
 * in its viewer and their ontology dialogs are answered as a user would.
 */
abstract class ActionTestBase {

	static final String TRAVEL = "http://example.org/travel#";
	static final String LOCATIONS = "http://example.org/locations#";
	static final String WSML = "http://www.wsmo.org/wsml/wsml-syntax#";

	/**
	 * Static, so the ontologies are loaded once per JVM for every subclass.
	 */
	private static boolean loaded = false;

	EditorHarness h;

	@BeforeEach
	void open() throws Exception {
		h = new EditorHarness();
		if (!loaded) {
			TestSupport.loadOntologies();
			loaded = true;
		}
	}

	@AfterEach
	void close() {
		h.close();
	}

	/** The loaded concept, instance or relation with the IRI. */
	@SuppressWarnings("unchecked")
	static <T> T find(String iri, Class<T> type) {
		return (T) AxiomEditorPlugin.ontoStore.findDefinition(
				WSMORuntime.getRuntime().getWsmoFactory().createIRI(iri), type);
	}

	static Concept concept(String iri) {
		return find(iri, Concept.class);
	}

	/** Adds a model of the element as the Create actions do. */
	ModelWithConnections add(OntologyElement element) {
		ModelWithConnections model = h.getContents().getFactory().createAxiomElement(element);
		ModelOperations.createAndConnectToAxiomRoot(model);
		return model;
	}

	OperatorModel addOperator(int type) {
		OperatorModel operator = h.getContents().getFactory().createOperator(type, null);
		ModelOperations.createAndConnectToAxiomRoot(operator);
		return operator;
	}

	static AttributeModel attribute(VariableModel variable, String name) {
		for (ModelWithConnections child : variable.getRefinableList().getChildren()) {
			// Every child is taken to be an AttributeModel; the result is null when no local name
			// matches.
			if (Util.getLocalName(((AttributeModel) child).getRefinable()).equals(name)) return (AttributeModel) child;
		}
		return null;
	}

	boolean visible(Class<?> action) {
		return ((AxiomAction) h.getAction(action)).calculateVisible();
	}

	/** Selects the model: of the family exactly the expected actions are visible, and enabled. */
	void assertVisible(AbstractModel selected, Class<?>[] family, Class<?>... expected) {
		h.select(selected);
		List<Class<?>> wanted = Arrays.asList(expected);
		for (Class<?> c : family) {
			assertEquals(wanted.contains(c), visible(c), c.getSimpleName());
			// Enablement is checked only for the actions expected to be visible.
			if (wanted.contains(c)) assertTrue(h.getAction(c).isEnabled(), c.getSimpleName());
		}
	}

	/**
	 * Runs the action on the selected model; its ontology dialog is answered by picking the element
	 * and pressing OK, or Cancel when it is null. Returns the message dialogs that were shown.
	 */
	List<String> run(AbstractModel selected, Class<?> action, final Object pick) {
		h.select(selected);
		final AxiomAction a = (AxiomAction) h.getAction(action);
		List<String> messages = TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				a.run();
			}
		}, new TestSupport.DialogAnswer() {
			// Counts the presses within one run only; each run makes a new answer.
			private int presses = 0;

			public boolean answer(final Shell dialog) {
				if (!(dialog.getData() instanceof OntoSelectionDialog)) return false;
				// pressed after the watcher returns, so that it also closes a warning of OK; a
				// second press cancels a dialog that OK left open
				final boolean ok = presses == 0 && pick != null;
				if (presses++ < 2) {
					dialog.getDisplay().asyncExec(new Runnable() {
						public void run() {
							// The dialog may already be closed by the time this runs.
							if (!dialog.isDisposed()) press(dialog, ok ? pick : null);
						}
					});
				}
				return true;
			}
		});
		h.flush();
		return messages;
	}

	private static void press(Shell dialog, Object element) {
		// Cancel is pressed when the element is null or is not found in any tab.
		int button = IDialogConstants.CANCEL_ID;
		TabFolder folder = find(dialog, TabFolder.class);
		for (int i = 0; element != null && i < folder.getItemCount(); i++) {
			Tree tree = find((Composite) folder.getItem(i).getControl(), Tree.class);
			TreeItem item = findItem(tree.getItems(), element);
			if (item != null) {
				// The tab and the tree item are selected before OK, so the dialog takes the
				// element from the selection.
				folder.setSelection(i);
				tree.setSelection(item);
				button = IDialogConstants.OK_ID;
				break;
			}
		}
		for (Button b : findAll(dialog, Button.class)) {
			// A JFace dialog's buttons keep their button id as data; the selection is fired
			// directly on the matching one.
			if (Integer.valueOf(button).equals(b.getData())) b.notifyListeners(SWT.Selection, new Event());
		}
	}

	private static TreeItem findItem(TreeItem[] items, Object element) {
		for (TreeItem item : items) {
			// Depth-first search, matching on the item's data.
			TreeItem found = element.equals(item.getData()) ? item : findItem(item.getItems(), element);
			if (found != null) return found;
		}
		return null;
	}

	static <T> T find(Composite parent, Class<T> type) {
		List<T> all = findAll(parent, type);
		return all.isEmpty() ? null : all.get(0);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> findAll(Composite parent, Class<T> type) {
		List<T> found = new java.util.ArrayList<T>();
		for (Control child : parent.getChildren()) {
			// A matching composite is also searched; children come after their parent, so find
			// returns the outermost match first.
			if (type.isInstance(child)) found.add((T) child);
			if (child instanceof Composite) found.addAll(findAll((Composite) child, type));
		}
		return found;
	}
}
