package org.aldaza.axiom.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import org.aldaza.EditorHarness;
import org.aldaza.TestSupport;
import org.aldaza.axiom.editor.editparts.DirectEditEditPart;
import org.aldaza.axiom.editor.inputs.PathEditorInput;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.model.commands.DirectEditCommand;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.axiom.outline.AxiomTreeOutlinePage;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.plugin.extras.SimpleDocumentProvider;
import org.aldaza.ontology.shells.OntologyShell;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omwg.ontology.Concept;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * The editor's GEF side beyond its actions: a drop from the ontology view, the outline tree; and
 * the simple text editor's document provider.
 */
public class DropAndOutlineTest {

	private static Concept person() {
		// Loads the sample ontologies again on every call.
		TestSupport.loadOntologies();
		return (Concept) AxiomEditorPlugin.ontoStore.findDefinition(
				WSMORuntime.getRuntime().getWsmoFactory().createIRI("http://example.org/travel#Person"), Concept.class);
	}

	@Test
	public void droppingAnOntologyElementAddsItWhereItIsDropped() throws Exception {
		Concept person = person();
		EditorHarness harness = new EditorHarness();
		try {
			List<ModelWithConnections> children = harness.getContents().getChildren();
			int before = children.size();

			// the ontology tree hands its element over only when the drop asks for the data
			DropTargetEvent event = dragOver(harness.getViewer().getControl(), 50, 35);
			// An empty list means the drop opened no message dialog.
			assertEquals("[]", drop(harness, event, person).toString());

			assertEquals(before + 1, children.size());
			VariableModel added = (VariableModel) children.get(before);
			assertSame(person, added.getConcept());
			// The model keeps the drop point in control coordinates: dragOver converted it to
			// display coordinates, and the drop brings it back.
			assertEquals(new Point(50, 35), ((Rectangle) added.getConstraint()).getLocation());
			// The dropped element's edit part becomes the viewer's selection.
			assertSame(harness.getEditPart(added), ((IStructuredSelection) harness.getViewer().getSelection()).getFirstElement());
			// dropped over a node's attribute list, it still goes into the diagram
			Point overList = ((GraphicalEditPart) harness.getEditPart(added.getRefinableList()))
					.getFigure().getBounds().getCenter();
			event = dragOver(harness.getViewer().getControl(), overList.x, overList.y);
			assertEquals("[]", drop(harness, event, person).toString());
			assertEquals(before + 2, children.size());
			// The new node is placed at the list's centre, the point where it was dropped.
			assertEquals(overList, ((Rectangle) children.get(before + 1).getConstraint()).getLocation());
			// Each drop is one command, so two undos take back both of them.
			harness.getCommandStack().undo();
			harness.getCommandStack().undo();
			assertEquals(before, children.size());

			// an attribute (anything but a concept, instance or relation) is not dropped
			event = dragOver(harness.getViewer().getControl(), 100, 100);
			assertEquals("[]", drop(harness, event, OntologyShell.listAttributesRecursive(person).iterator().next()).toString());
			// DROP_NONE means the drop was refused.
			assertEquals(DND.DROP_NONE, event.detail);
			assertEquals(before, children.size());
		} finally {
			// TemplateTransfer is a singleton, so the template is cleared to keep it from leaking
			// into other tests.
			TemplateTransfer.getInstance().setTemplate(null);
			harness.close();
		}
	}

	@Test
	public void outlineShowsTheAxiomAndFollowsEdits() throws Exception {
		Concept person = person();
		EditorHarness harness = new EditorHarness();
		Shell outlineShell = new Shell(TestSupport.display());
		outlineShell.setLayout(new FillLayout());
		try {
			AxiomTreeOutlinePage page = (AxiomTreeOutlinePage) harness.editor.getAdapter(IContentOutlinePage.class);
			// A deep-stub site, so the calls made on it in init return mocks.
			page.init(mock(IPageSite.class, RETURNS_DEEP_STUBS));
			page.createControl(outlineShell);
			// The outline's control is a SashForm whose first child is the tree.
			Tree tree = (Tree) ((SashForm) page.getControl()).getChildren()[0];
			// The root item's text is "(start)", with no children yet.
			assertEquals("(start)", render(tree));

			// the ontology tree's double click: a variable of Person hung under the start
			VariableModel variable = (VariableModel) harness.getContents().getFactory().createAxiomElement(person);
			ModelOperations.createAndConnectToAxiomRoot(variable);
			harness.flush();
			// The variable's name is made by the program, so it is read from the model.
			assertEquals("(start)(" + variable.getVarNameModel().getName() + ")", render(tree));
			// renamed in the diagram (its direct edit)
			harness.getCommandStack().execute(new DirectEditCommand((DirectEditEditPart) harness.getEditPart(variable), "someone"));
			assertEquals("(start)(someone)", render(tree));
			// an editor's outline shows that editor, also when the page is made while another
			// editor is still the active one
			EditorHarness other = new EditorHarness();
			// The page is still taken from the first editor, and it must show that editor's axiom.
			AxiomTreeOutlinePage second = (AxiomTreeOutlinePage) harness.editor.getAdapter(IContentOutlinePage.class);
			second.init(mock(IPageSite.class, RETURNS_DEEP_STUBS));
			second.createControl(outlineShell);
			assertEquals("(start)(someone)", render((Tree) ((SashForm) second.getControl()).getChildren()[0]));
			// The thumbnail field is private, so it is read by reflection.
			Field thumbnailField = AxiomTreeOutlinePage.class.getDeclaredField("thumbnail");
			thumbnailField.setAccessible(true);
			ScrollableThumbnail thumbnail = (ScrollableThumbnail) thumbnailField.get(second);
			second.dispose();
			// closed while its editor stays open, its thumbnail no longer follows the diagram
			assertEquals(0, thumbnail.getChildren().size());
			other.close();
			// Puts the first editor back as the active one after the other harness took its place.
			when(harness.page.getActiveEditor()).thenReturn(harness.editor);
			// a click on it in the diagram selects it in the outline
			harness.select(variable);
			assertSame(variable, ((EditPart) ((IStructuredSelection) page.getSelection()).getFirstElement()).getModel());

			// rebuilding the outline hands its selection back to the diagram, which reveals it
			// through the platform's adapter manager (OSGi only): not synchronized from here on
			((SelectionSynchronizer) harness.editor.getAdapter(SelectionSynchronizer.class)).setEnabled(false);
			// Two undos: the rename, then the addition of the variable.
			harness.getCommandStack().undo();
			harness.getCommandStack().undo();
			assertEquals("(start)", render(tree));
			page.dispose();
		} finally {
			outlineShell.dispose();
			harness.close();
		}
	}

	@Test
	public void simpleEditorReadsAndSavesItsFile(@TempDir File folder) throws Exception {
		File file = new File(folder, "notes.wsml");
		// A non-ASCII character makes any reading or writing in another charset change the text.
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		writer.write("concept Stra\u00dfe\n");
		writer.close();

		SimpleDocumentProvider provider = new SimpleDocumentProvider();
		IEditorInput input = new PathEditorInput(new Path(file.getAbsolutePath()));
		// connect makes the document through the provider's createDocument.
		provider.connect(input);
		IDocument document = provider.getDocument(input);
		assertEquals("concept Stra\u00dfe\n", document.get());

		// Replaces the 7 characters of "concept" with "instance".
		document.replace(0, "concept".length(), "instance");
		provider.saveDocument(new NullProgressMonitor(), input, document, true);
		provider.disconnect(input);
		Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
		char[] buffer = new char[100];
		// The file is far shorter than 100 characters, so a single read gets all of it.
		int count = reader.read(buffer);
		reader.close();
		assertEquals("instance Stra\u00dfe\n", new String(buffer, 0, count));
	}

	/** Drops the element as the tree hands it over at the drop; returns the messages shown. */
	private static List<String> drop(final EditorHarness harness, final DropTargetEvent event, Object element) {
		// Set before the drop, since the drop adapter reads the template only at that point.
		TemplateTransfer.getInstance().setTemplate(element);
		List<String> messages = TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				dropListener(harness.getViewer().getControl()).drop(event);
			}
		});
		harness.flush();
		return messages;
	}

	/** The viewer's drop adapter, as SWT's drop target of the diagram calls it. */
	private static DropTargetListener dropListener(Control control) {
		return ((DropTarget) control.getData(DND.DROP_TARGET_KEY)).getDropListeners()[0];
	}

	/**
	 * An SWT drag from the ontology tree that enters the control and moves to (x, y) (control
	 * coordinates); the tree has not handed over its element yet.
	 */
	private static DropTargetEvent dragOver(Control control, int x, int y) throws Exception {
		// Cleared so that enter, over and accept see no data yet, as with a drag from the tree.
		TemplateTransfer.getInstance().setTemplate(null);
		// SWT makes its drop events from a package-private event class
		Constructor<?> eventClass = Class.forName("org.eclipse.swt.dnd.DNDEvent").getDeclaredConstructor();
		eventClass.setAccessible(true);
		Event swtEvent = (Event) eventClass.newInstance();
		swtEvent.widget = (DropTarget) control.getData(DND.DROP_TARGET_KEY);
		swtEvent.display = control.getDisplay();
		// Built from the SWT event, as SWT's drop target builds its events.
		DropTargetEvent event = (DropTargetEvent) DropTargetEvent.class.getConstructors()[0].newInstance(swtEvent);
		// DropTargetEvent coordinates are relative to the display, not to the control.
		org.eclipse.swt.graphics.Point location = control.toDisplay(x, y);
		event.x = location.x;
		event.y = location.y;
		event.dataTypes = TemplateTransfer.getInstance().getSupportedTypes();
		// The only type offered is TemplateTransfer's own.
		event.currentDataType = event.dataTypes[0];
		// the ontology tree offers only a move
		event.operations = DND.DROP_MOVE;
		event.detail = DND.DROP_MOVE;
		DropTargetListener listener = dropListener(control);
		// The calls come in SWT's order: enter, over and accept, all before the drop.
		listener.dragEnter(event);
		listener.dragOver(event);
		listener.dropAccept(event);
		return event;
	}

	/** The tree's items as "text(child...)", siblings side by side. */
	private static String render(Tree tree) {
		StringBuffer text = new StringBuffer();
		for (TreeItem item : tree.getItems()) {
			render(item, text);
		}
		return text.toString();
	}

	/**
	 * An item without children gets no parentheses; for example, root "(start)" with child
	 * "someone" renders as "(start)(someone)".
	 */
	private static void render(TreeItem item, StringBuffer text) {
		text.append(item.getText());
		if (item.getItemCount() > 0) {
			text.append("(");
			for (TreeItem child : item.getItems()) {
				render(child, text);
			}
			text.append(")");
		}
	}
}
