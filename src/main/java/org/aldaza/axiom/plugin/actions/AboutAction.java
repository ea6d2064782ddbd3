/*
 * Shows an information dialog with the editor's about title and message, read from the plugin's
 * resource strings, when the workbench action runs. init must come first because run uses the
 * stored window's shell, and the selection and dispose callbacks do nothing.
 */
package org.aldaza.axiom.plugin.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;

public class AboutAction implements IWorkbenchWindowActionDelegate
{
    private IWorkbenchWindow window;

    public void init(IWorkbenchWindow workbenchWindow)
    {
        this.window = workbenchWindow;
    }

    public void run(IAction action)
    {
        MessageDialog.openInformation(window.getShell(), AxiomEditorPlugin.getResourceString("AboutTitle"), //$NON-NLS-1$
                AxiomEditorPlugin.getResourceString("AboutMessage")); //$NON-NLS-1$
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
        
    }

    public void dispose()
    {
    }
}
