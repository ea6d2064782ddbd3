package org.aldaza.axiom.plugin.extras;

import org.eclipse.ui.texteditor.AbstractTextEditor;

/**
 * SimpleEditor can edit text files. Without syntax highlighting, folding and such.
 */
public class SimpleEditor extends AbstractTextEditor
{
    /**
     * Must match the editor id declared for this class, because OpenAction opens editors by this
     * id.
     */
    public static final String EDITOR_ID = "org.aldaza.axiom.plugin.extras.simpleEditor";

    /**
     * Creates a new instance of SimpleEditor.
     */
    public SimpleEditor()
    {
        internal_init();
    }

    /**
     * Initializes the editor.
     */
    protected void internal_init()
    {
        // Turns smart insert mode off, so typing and pasting put text in unchanged.
        configureInsertMode(SMART_INSERT, false);
        setDocumentProvider(new SimpleDocumentProvider());
    }
}
