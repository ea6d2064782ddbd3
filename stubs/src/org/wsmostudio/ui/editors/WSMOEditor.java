/* Stand-in for the WSMO Studio host IDE's API (org.wsmostudio.ui.editors.WSMOEditor): the base class
 * of the host's editors, written from the callers in this plug-in (AxiomEditor). Only the members the
 * plug-in uses. */
package org.wsmostudio.ui.editors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.part.EditorPart;

/**
 * An editor of a host model. Saving writes the edited state back into that model through
 * {@link #doTryToSave()}; a failure is reported to the user.
 */
public abstract class WSMOEditor extends EditorPart {

	public WSMOEditor() {
		super();
	}

	/**
	 * Runs doTryToSave; on failure shows the error and cancels the monitor, so a save that was
	 * asked for on closing keeps the editor open.
	 */
	public void doSave(IProgressMonitor monitor) {
		try {
			doTryToSave();
			notifyDirty();
		} catch (Exception ex) {
			String message = ex.getMessage() != null ? ex.getMessage() : ex.getClass().getName();
			MessageDialog.openError(getSite().getShell(), "Save failed",
					"The changes could not be saved.\n\n" + message);
			if (monitor != null) {
				monitor.setCanceled(true);
			}
		}
	}

	/**
	 * Writes the editor's state back into the host model.
	 */
	protected abstract void doTryToSave() throws Exception;

	/**
	 * Tells the workbench that the dirty state may have changed.
	 */
	protected void notifyDirty() {
		firePropertyChange(PROP_DIRTY);
	}

	/**
	 * Reloads the editor from its host model after an outside change.
	 */
	protected abstract void updateFromModel();

	/**
	 * Nothing to focus here; subclasses give the focus to their own controls.
	 */
	public void setFocus() {
	}
}
