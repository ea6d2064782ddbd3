package org.aldaza;

import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;

import org.aldaza.axiom.editor.AxiomEditor;
import org.aldaza.axiom.editor.inputs.NewEditorInput;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Workbench;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

/**
 * Runs the program's AxiomEditor, as the workbench would, in a shell of its own: the plug-in is
 * created (so AxiomEditorPlugin.getDefault() answers) and the workbench, window and page are
 * stand-ins whose active editor is this one. The editor's own viewer, actions and commands run.
 */
public class EditorHarness {

	private static IWorkbench workbench;

	public final AxiomEditor editor;
	public final Shell shell;
	public final IWorkbenchPage page;

	public EditorHarness() throws Exception {
		this(new NewEditorInput());
	}

	public EditorHarness(IEditorInput input) throws Exception {
		if (workbench == null) {
			// the plug-in, as the platform creates it, and the stand-in workbench that PlatformUI gives
			new AxiomEditorPlugin();
			// Deep stubs make chained calls such as getActiveWorkbenchWindow().getActivePage()
			// return mocks and not null.
			workbench = mock(Workbench.class, RETURNS_DEEP_STUBS);
			// Setting the static instance field by reflection makes PlatformUI.getWorkbench()
			// return the mock.
			Field instance = Workbench.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, workbench);
		}
		shell = new Shell(TestSupport.display());
		shell.setLayout(new FillLayout());
		shell.setSize(900, 700);
		editor = new AxiomEditor();
		// Deep stubs hand every harness the same window and page, so each new harness re-stubs
		// them and the last one made becomes the active editor.
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		page = window.getActivePage();
		when(page.getActiveEditor()).thenReturn(editor);
		when(window.getShell()).thenReturn(shell);
		IEditorSite site = mock(IEditorSite.class, RETURNS_DEEP_STUBS);
		when(site.getPage()).thenReturn(page);
		when(site.getWorkbenchWindow()).thenReturn(window);
		when(site.getShell()).thenReturn(shell);
		// Answers the viewer's selection at the time of the call, not its selection when the stub
		// was made.
		when(window.getSelectionService().getSelection()).thenAnswer(new Answer<Object>() {
			public Object answer(InvocationOnMock invocation) {
				return getViewer().getSelection();
			}
		});
		// init before createPartControl, in the order the workbench uses.
		editor.init(site, input);
		editor.createPartControl(shell);
		shell.open();
	}

	public GraphicalViewer getViewer() {
		return (GraphicalViewer) editor.getAdapter(GraphicalViewer.class);
	}

	public AxiomContentsModel getContents() {
		return editor.getContents().getAxiomContentsModel();
	}

	public CommandStack getCommandStack() {
		return (CommandStack) editor.getAdapter(CommandStack.class);
	}

	public EditPart getEditPart(AbstractModel model) {
		// Pending UI events run first, so edit parts made by queued work are already in the
		// registry.
		flush();
		return (EditPart) getViewer().getEditPartRegistry().get(model);
	}

	/** Selects the model's edit part in the diagram and updates the editor's actions. */
	public void select(AbstractModel model) {
		getViewer().setSelection(new StructuredSelection(getEditPart(model)));
		// Setting the viewer's selection alone does not update the actions; the editor is told as
		// the selection service would tell it.
		editor.selectionChanged(editor, getViewer().getSelection());
	}

	/** The registered action with the class's name as its id (as AxiomAction.init sets it). */
	public IAction getAction(Class<?> actionClass) {
		ActionRegistry registry = (ActionRegistry) editor.getAdapter(ActionRegistry.class);
		return registry.getAction(actionClass.getName());
	}

	public void flush() {
		// readAndDispatch returns false once the queue is empty, so this never blocks waiting for
		// events.
		while (TestSupport.display().readAndDispatch()) {
			// run the pending UI events
		}
	}

	public void close() {
		shell.dispose();
	}
}
