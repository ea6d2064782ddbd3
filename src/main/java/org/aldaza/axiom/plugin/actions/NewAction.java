/*
 * Opens a new, empty axiom editor when the workbench action runs, by handing a fresh
 * NewEditorInput to the window's active page under the editor id
 * org.aldaza.axiom.editor.axiomEditor. init has to supply the window before run is called.
 */
package org.aldaza.axiom.plugin.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.aldaza.axiom.editor.inputs.NewEditorInput;

public class NewAction extends Action implements IWorkbenchWindowActionDelegate
{
    private IWorkbenchWindow window;

    public void init(IWorkbenchWindow workbenchWindow)
    {
        this.window = workbenchWindow;
    }

    public void dispose()
    {
        // Drops the window set by init, and run reads that field, so run needs a window from init
        // again after this.
        window = null;
    }

    public void selectionChanged(IAction action, ISelection selection)
    {

    }

    // Invoked when the action occurs.
    public void run(IAction action)
    {
        IWorkbenchPage page = window.getActivePage();
        IEditorInput editorInput = new NewEditorInput();
        try {
            page.openEditor(editorInput, "org.aldaza.axiom.editor.axiomEditor"); //$NON-NLS-1$
        } catch (PartInitException e) {
            // An editor that fails to open is only printed as a stack trace, and the user sees no
            // message.
            e.printStackTrace();
        }
    }
}
