package org.aldaza.axiom.editor.inputs;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.PlatformUI;

/**
 * Input of a new, not yet saved axiom. Each instance gets its own name ("untitled1",
 * "untitled2", ...), which is also the axiom's name and so must stay valid inside an IRI.
 * Equality is identity, so every New opens a fresh editor.
 */
public class NewEditorInput
    implements IEditorInput
{
    /**
     * Counts the instances made since the class was loaded, so a name is not reused in that time.
     */
    private static int counter = 0;

    private String name = null;

    public NewEditorInput() {
        counter++;
        name = "untitled" + counter;
    }

    /**
     * Nothing is on disk yet.
     */
    public boolean exists() {
        return false;
    }

    /**
     * The image the editor registry gives axiom files.
     */
    public ImageDescriptor getImageDescriptor() {
        // Nothing is on disk, so the name plus ".axiom" serves only to look up the registry's
        // image by file name.
        return PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor(name + ".axiom");
    }

    public String getName() {
        return name;
    }

    public String getToolTipText() {
        return getName();
    }

    public Object getAdapter(Class adapter) {
        return null;  // No adaptables
    }

    public IPersistableElement getPersistable() {
        return null;  // No additional data to persist
    }
}
