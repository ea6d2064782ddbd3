package org.aldaza.ontology.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aldaza.TestSupport;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.plugin.AxiomOntoView;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.OntoLoader;
import org.aldaza.ontology.OntoStore;
import org.aldaza.ontology.shells.OntologyShell;
import org.aldaza.ontology.shells.ParameterShell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.omwg.ontology.Concept;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Relation;
import org.omwg.ontology.Type;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * The ontology view (AxiomOntoView over the plug-in's store) built in a shell as the workbench
 * builds it: its tree of the sample ontologies, the properties of a selected node and the jump to
 * an element.
 */
public class OntoViewTest {

	/**
	 * Set by openView; the filter test builds panes itself and leaves view null, which tearDown
	 * checks.
	 */
	private Shell shell;
	private OntoView view;
	private OntoPanes panes;

	@BeforeEach
	public void setUp() {
		// The sample ontologies must be in the plug-in's store before each test, since the tests
		// look elements up in AxiomEditorPlugin.ontoStore directly.
		TestSupport.loadOntologies();
		shell = new Shell(TestSupport.display());
		shell.setLayout(new FillLayout());
	}

	@AfterEach
	public void tearDown() {
		// the view must leave the shared store, or later loads would reach disposed panes
		if (view != null) view.dispose();
		shell.dispose();
	}

	@Test
	public void treeListsConceptsInstancesAndRelations() throws Exception {
		openView(new AxiomOntoView());

		// Tabs are found by their text, which is the ontology's prefix.
		TabItem travel = tab("travel");
		// a concept goes under each of its super concepts; attributes (own, inherited, overridden)
		// and instances under each copy
		assertEquals("Concepts(Person(name, age, livesIn, mary, Student(studentId, age, name, livesIn, john)), "
				+ "loc#Location(Student(studentId, age, name, livesIn, john)), wsml#integer(Adult))",
				render(node(travel, "Concepts")));
		// a relation under its super relation, with its parameters and relation instances
		assertEquals("Relations(related(knows(knows1, knows2, (john, mary))))", render(node(travel, "Relations")));
		assertEquals("Defined axioms(a1)", render(node(travel, "More information", "Defined axioms")));

		assertEquals("Concepts(Location(name, City(population, name, berlin)))", render(node(tab("locations"), "Concepts")));
	}

	@Test
	public void selectingAnElementGivesItsProperties() throws Exception {
		openView(new AxiomOntoView());
		TabItem travel = tab("travel");

		Map<String, String> student = select(travel, "Concepts", "Person", "Student");
		assertEquals("Student", student.get("Concept:"));
		// Counts only the attributes Student declares, studentId and the overriding age, although
		// its tree node lists four.
		assertEquals("2", student.get("Attributes:"));
		assertEquals("Person, loc#Location", student.get("Super concepts:"));

		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("Attribute:", "age");
		expected.put("Types:", "wsml#integer");
		expected.put("Inheritance status:", "overriden");
		expected.put("Cardinality:", "0 - *");
		expected.put("Constraining:", "true");
		assertEquals(expected, select(travel, "Concepts", "Person", "Student", "age"));
		assertEquals("inherited", select(travel, "Concepts", "Person", "Student", "livesIn").get("Inheritance status:"));

		Map<String, String> john = select(travel, "Concepts", "Person", "Student", "john");
		assertEquals("john", john.get("Instance:"));
		assertEquals("John \"Jo\" Smith", john.get("name"));
		assertEquals("18", john.get("age"));
		assertEquals("loc#berlin", john.get("livesIn"));

		Map<String, String> knows = select(travel, "Relations", "related", "knows");
		assertEquals("2", knows.get("Parameters:"));
		assertEquals("related", knows.get("Super relations:"));
		assertEquals("Person, loc#Location", select(travel, "Relations", "related", "knows", "knows2").get("Types:"));
		// Rows of a relation instance are keyed by parameter name, so knows2 holds its second
		// value.
		assertEquals("mary", select(travel, "Relations", "related", "knows", "(john, mary)").get("knows2"));

		// the properties follow the selected tab's ontology
		assertEquals("City", select(tab("locations"), "Concepts", "Location", "City").get("Concept:"));
	}

	@Test
	public void jumpToDefinitionSelectsTheElementInItsPane() throws Exception {
		openView(new AxiomOntoView());
		// The first child of the panes is the tab folder with one tab per ontology.
		TabFolder folder = (TabFolder) panes.getChildren()[0];

		OntologyElement city = AxiomEditorPlugin.ontoStore.findDefinition(iri("http://example.org/locations#City"), Concept.class);
		// Start on the other tab so the jump has to switch tabs.
		folder.setSelection(folder.indexOf(tab("travel")));
		AxiomEditorPlugin.ontoLoader.jumpToDefinition(city);
		assertEquals("locations", folder.getSelection()[0].getText());
		assertSame(city, panes.getSelection());

		// a parameter is found in the relation branch, by its position
		Relation knows = (Relation) AxiomEditorPlugin.ontoStore.findDefinition(iri("http://example.org/travel#knows"), Relation.class);
		// Position 1 is the second parameter, shown as knows2.
		ParameterShell second = new ParameterShell(knows.getParameter((byte) 1));
		AxiomEditorPlugin.ontoLoader.jumpToDefinition(second);
		assertEquals("travel", folder.getSelection()[0].getText());
		// A fresh ParameterShell wraps the parameter, so the selection is compared with equals,
		// not identity.
		assertEquals(second, panes.getSelection());
		assertEquals("knows2", ((OntoPane) tab("travel").getControl()).getTree().getSelection()[0].getText());

		// a closed view no longer follows the store
		view.dispose();
		// Cleared so tearDown does not dispose the view a second time.
		view = null;
		shell.dispose();
		// Passes only if the jump, with no open view, throws nothing on the disposed widgets.
		AxiomEditorPlugin.ontoLoader.jumpToDefinition(city);
	}

	@Test
	public void filteredPanesShowOnlyCompatibleElements() throws Exception {
		// as the selection dialog builds them: instances of Person only
		OntoFilter filter = new OntoFilter(false);
		filter.baseTypes = new HashSet<Type>();
		filter.baseTypes.add((Concept) AxiomEditorPlugin.ontoStore.findDefinition(iri("http://example.org/travel#Person"), Concept.class));
		filter.showInstances = true;
		filter.selectInstances = true;
		panes = new OntoPanes(shell);
		panes.setOntoFilter(filter);
		panes.setOntoStore(AxiomEditorPlugin.ontoStore);

		// ontologies without a compatible element get no tab
		assertEquals("[travel]", tabNames().toString());
		assertEquals("Instances(Person(Student(john), mary), loc#Location(Student(john)))",
				render(node(tab("travel"), "Instances")));
		// Null: the filter leaves no Relations branch in the pane.
		assertNull(node(tab("travel"), "Relations"));

		// a store set again replaces the panes
		panes.setOntoStore(AxiomEditorPlugin.ontoStore);
		// Still one tab after the second call, so the old tabs are removed rather than kept beside
		// the new ones.
		assertEquals(1, ((TabFolder) panes.getChildren()[0]).getChildren().length);
	}

	@Test
	public void addedOntologyGetsItsOwnPane() throws Exception {
		// A private empty store keeps this view's tabs apart from the shared store and its sample
		// ontologies.
		final OntoStore store = new OntoStore();
		openView(new OntoView() {
			public OntoStore getOntoStore() {
				return store;
			}

			public OntoLoader getOntoLoader() {
				return new OntoLoader(store);
			}
		});
		assertTrue(panes.isEmpty());

		// what the loader does with each ontology it reads
		OntologyShell locations = AxiomEditorPlugin.ontoStore.getOntology(iri("http://example.org/locations"));
		// The test only adds to the store; the new tab appears because the view follows the store.
		store.addOntology(new OntologyShell(locations.getOntology()));
		assertEquals("[locations]", tabNames().toString());
		assertEquals("Concepts(Location(name, City(population, name, berlin)))", render(node(tab("locations"), "Concepts")));
		// the new tab is the selected one, and the view's properties come from its ontology
		assertEquals("locations", ((TabFolder) panes.getChildren()[0]).getSelection()[0].getText());
		assertEquals("locations", select(tab("locations"), "More information").get("Ontology:"));
	}

	private void openView(OntoView ontoView) throws Exception {
		view = ontoView;
		// Deep stubs return mocks for chained calls on the site instead of null.
		view.init(mock(IViewSite.class, RETURNS_DEEP_STUBS));
		view.createPartControl(shell);
		// createPartControl leaves the view's control as the shell's first child.
		panes = (OntoPanes) shell.getChildren()[0];
		shell.open();
	}

	private List<String> tabNames() {
		List<String> names = new ArrayList<String>();
		for (TabItem item : ((TabFolder) panes.getChildren()[0]).getItems()) {
			names.add(item.getText());
		}
		return names;
	}

	private TabItem tab(String prefix) {
		for (TabItem item : ((TabFolder) panes.getChildren()[0]).getItems()) {
			if (item.getText().equals(prefix)) return item;
		}
		return null;
	}

	/** The node reached from the pane's root nodes through the given texts, or null. */
	private static TreeItem node(TabItem tab, String... path) {
		TreeItem[] items = ((OntoPane) tab.getControl()).getTree().getItems();
		TreeItem found = null;
		// Each text is matched only among the children of the node the previous text found; the
		// first equal item wins, and an empty path gives null.
		for (String text : path) {
			found = null;
			for (TreeItem item : items) {
				if (item.getText().equals(text)) {
					found = item;
					break;
				}
			}
			if (found == null) return null;
			items = found.getItems();
		}
		return found;
	}

	/** The node as "text(child, child...)". */
	private static String render(TreeItem item) {
		// A leaf gives its text alone; a node with children, for instance Student over studentId
		// and john, gives "Student(studentId, john)".
		StringBuffer text = new StringBuffer(item.getText());
		TreeItem[] children = item.getItems();
		for (int i = 0; i < children.length; i++) {
			text.append(i == 0 ? "(" : ", ").append(render(children[i]));
		}
		return children.length > 0 ? text.append(")").toString() : text.toString();
	}

	/**
	 * Clicks the tab and the node as the user does, then reads the rows that the Properties view
	 * gets from the view: display name (trimmed) to value.
	 */
	private Map<String, String> select(TabItem tab, String... path) {
		((TabFolder) panes.getChildren()[0]).setSelection(tab);
		OntoPane pane = (OntoPane) tab.getControl();
		pane.getTree().setSelection(node(tab, path));
		// Setting the tree selection in code sends no Selection event in SWT, so the listener is
		// notified as a click would notify it.
		pane.getTree().notifyListeners(SWT.Selection, new Event());
		IPropertySource source = (IPropertySource) view.getAdapter(IPropertySource.class);
		Map<String, String> rows = new LinkedHashMap<String, String>();
		for (IPropertyDescriptor descriptor : source.getPropertyDescriptors()) {
			// Every property value must be a String for this cast; maps compare without order, and
			// rows with equal trimmed names keep the last value.
			rows.put(descriptor.getDisplayName().trim(), (String) source.getPropertyValue(descriptor.getId()));
		}
		return rows;
	}

	private static org.wsmo.common.IRI iri(String text) {
		return WSMORuntime.getRuntime().getWsmoFactory().createIRI(text);
	}
}
