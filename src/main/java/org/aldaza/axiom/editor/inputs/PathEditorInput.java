/*
 * Wraps a non-null filesystem path as an Eclipse editor input. Two inputs are equal when their
 * paths are equal. The name and tooltip are the path with its extension removed. The icon comes
 * from the workbench editor registry, looked up by the path string.
 */
package org.aldaza.axiom.editor.inputs;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.PlatformUI;

public class PathEditorInput
    implements IPathEditorInput
{
    private IPath path = null;

    /**
     * Null is rejected here, so every other method can use the path without checks.
     */
    public PathEditorInput(IPath path) {
        if (path == null)
            throw new IllegalArgumentException();
        this.path = path;
    }

    public int hashCode() {
        return path.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PathEditorInput))
            return false;
        PathEditorInput other = (PathEditorInput)obj;
        // compare paths
        return path.equals(other.path);
    }

    /**
     * The check goes through the local filesystem via toFile, not the workspace.
     */
    public boolean exists() {
        // checks if file exists
        return path.toFile().exists();
    }

    public ImageDescriptor getImageDescriptor() {
        return PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor(path.toString());
    }

    public String getName() {
        // The whole path is kept, not just the last segment, so "/a/b/c.wsml" becomes "/a/b/c".
        return path.removeFileExtension().toString();
    }

    public String getToolTipText() {
        return getName();
    }

    public IPath getPath() {
        return path;
    }

    public Object getAdapter(Class adapter) {
        return null;  // No adaptables
    }

    public IPersistableElement getPersistable() {
        return null;  // No additional data to persist
    }
}
