/*
 * Lets the user pick a file in a native open dialog, then opens it in the workbench's default
 * editor for that file name, or in SimpleEditor when none is registered. The editor input wraps
 * the chosen path. One dialog is kept in a static field shared by all instances, built with
 * filters for axiom and WSML files, and rebuilt only when its parent shell has been disposed.
 */
package org.aldaza.axiom.plugin.actions;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.aldaza.axiom.editor.inputs.PathEditorInput;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.plugin.extras.SimpleEditor;

public class OpenAction extends Action implements IWorkbenchWindowActionDelegate
{
    private IWorkbenchWindow window;

    public void init(IWorkbenchWindow workbenchWindow)
    {
        this.window = workbenchWindow;
    }

    public void dispose()
    {
        window = null;
    }

    public void selectionChanged(IAction action, ISelection selection)
    {

    }

    // Invoked when the action occurs.
    public void run(IAction action)
    {
        String fileName = getOpenDialog().open();
        // A cancelled dialog returns null, and an empty name also ends the action without opening
        // anything.
        if (fileName == null || fileName.length() == 0) return;
        IEditorRegistry registry = window.getWorkbench().getEditorRegistry();
        // The registry chooses by file name, so a .wsml file gets whichever editor is associated
        // with that extension.
        IEditorDescriptor editorDesc = registry.getDefaultEditor(fileName);
        String editorId = editorDesc != null ? editorDesc.getId() : SimpleEditor.EDITOR_ID;
        IWorkbenchPage page = window.getActivePage();
        IEditorInput editorInput = new PathEditorInput(new Path(fileName));
        try {
            page.openEditor(editorInput, editorId);
        } catch (PartInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so every OpenAction shares one dialog, and its last used folder and filter carry
     * over between runs.
     */
    private static FileDialog openDialog = null;

    private static FileDialog getOpenDialog()
    {
        if (openDialog == null || openDialog.getParent().isDisposed()) {
            // The dialog is parented to whichever window is active when it is created, and later
            // runs reuse that parent until its window is closed.
            openDialog = new FileDialog(AxiomEditorPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.OPEN);
            openDialog.setText("Open file...");
            openDialog.setFilterNames(new String[] {
                    "All supported types (*.axiom, *.wsml)",    //$NON-NLS-1$
                    "Axioms (*.axiom)",                         //$NON-NLS-1$
                    "Ontologies (*.wsml)",                      //$NON-NLS-1$
                    "All files (*.*)"                           //$NON-NLS-1$
            });
            // Each pattern pairs by position with the filter name above it, so both arrays must
            // keep the same order and length; the first pattern joins two extensions with a
            // semicolon.
            openDialog.setFilterExtensions(new String[] {
                    "*.axiom;*.wsml", //$NON-NLS-1$
                    "*.axiom", //$NON-NLS-1$
                    "*.wsml",  //$NON-NLS-1$
                    "*.*" //$NON-NLS-1$
            });
        }
        return openDialog;
    }
}
