/*
 * Loads the file named by a path editor input into a text document as UTF-8, and writes the whole
 * document text back to that same file on save. The base provider calls createDocument when an
 * input is connected and doSaveDocument when a document is saved. getFile casts each element to
 * IPathEditorInput, so any other input fails with a ClassCastException. Read and write IO errors
 * reach the caller as CoreExceptions carrying the plug-in's id.
 */
package org.aldaza.axiom.plugin.extras;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;

/**
 * Document provider of SimpleEditor: reads the file of an IPathEditorInput into a document and
 * writes the document back to that file on save. No annotation model.
 */
public class SimpleDocumentProvider extends AbstractDocumentProvider
{
    /**
     * The same charset is used for reading and writing, so a saved file reads back with the same
     * characters.
     */
    private static final String ENCODING = "UTF-8";

    protected IDocument createDocument(Object element) throws CoreException
    {
        File file = getFile(element);
        StringBuffer text = new StringBuffer();
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), ENCODING);
            try {
                char[] buffer = new char[4096];
                int count;
                // read returns -1 at end of stream, which ends the loop; an empty file gives an
                // empty document.
                while ((count = reader.read(buffer)) > 0) {
                    text.append(buffer, 0, count);
                }
            } finally {
                // Closing in finally releases the file even when read throws; an IOException from
                // close is wrapped like a read error.
                reader.close();
            }
        } catch (IOException ex) {
            throw newCoreException("Cannot read " + file, ex);
        }
        return new Document(text.toString());
    }

    protected IAnnotationModel createAnnotationModel(Object element) throws CoreException
    {
        // null tells the base class that this document has no annotation model.
        return null;
    }

    protected void doSaveDocument(IProgressMonitor monitor, Object element,
            IDocument document, boolean overwrite) throws CoreException
    {
        File file = getFile(element);
        try {
            // FileOutputStream truncates an existing file, so the document text replaces all of
            // its contents; the overwrite flag is not used here.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), ENCODING);
            try {
                writer.write(document.get());
            } finally {
                // close flushes the writer's buffered characters to the file.
                writer.close();
            }
        } catch (IOException ex) {
            throw newCoreException("Cannot write " + file, ex);
        }
    }

    /**
     * Operations run directly, without a progress dialog.
     */
    protected IRunnableContext getOperationRunner(IProgressMonitor monitor)
    {
        return null;
    }

    /**
     * The base class treats every element as read-only; here only a write-protected file is.
     */
    public boolean isReadOnly(Object element)
    {
        File file = getFile(element);
        // A path that does not exist yet counts as writable, so saving can create it; a missing
        // file gives false here.
        return file.exists() && !file.canWrite();
    }

    public boolean isModifiable(Object element)
    {
        return !isReadOnly(element);
    }

    private static File getFile(Object element)
    {
        return ((IPathEditorInput) element).getPath().toFile();
    }

    private static CoreException newCoreException(String message, Throwable cause)
    {
        String pluginId = AxiomEditorPlugin.getDefault().getBundle().getSymbolicName();
        // IStatus.OK is the status code, separate from the ERROR severity.
        return new CoreException(new Status(IStatus.ERROR, pluginId, IStatus.OK, message, cause));
    }
}
