package org.aldaza.axiom.plugin;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.aldaza.axiom.editor.AxiomEditor;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.common.Messages;
import org.aldaza.ontology.OntoLoader;
import org.aldaza.ontology.OntoStore;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class AxiomEditorPlugin extends AbstractUIPlugin {

    //The shared instance.
    private static AxiomEditorPlugin plugin;
    
    //Resource bundle.
    private static final String BUNDLE_NAME = "org.aldaza.axiom.plugin.resource";
    //Resource bundle.
    private static final ResourceBundle resourceBundle =
        ResourceBundle.getBundle(BUNDLE_NAME);

    /** The ontology loader & store */
    public static final OntoStore ontoStore = new OntoStore();
	/**
	 * The loader is built over the one shared store, so ontologies it loads land where the views
	 * and listeners look them up.
	 */
	public static final OntoLoader ontoLoader = new OntoLoader(ontoStore);
    
    /**
     * The constructor.
     */
    public AxiomEditorPlugin() {
        super();
        // The shared instance is set as soon as the platform creates the plug-in, so getDefault
        // returns null before that.
        plugin = this;
    }

    /**
     * This method is called upon plug-in activation
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // Runs after super.start so the bundle and its entries are available; a failure is
        // reported to the user and does not stop activation.
        loadServiceOntologies();
    }

    /**
     * This method is called when the plug-in is stopped
     */
    public void stop(BundleContext context) throws Exception {
        super.stop(context);
    }

    private void loadServiceOntologies() {
    	URL fileURL = getBundle().getEntry("/service/service.wsml");
    	
    	try {
	    	// The bundle entry URL is turned into a local file URL because the loader takes a file
	    	// name rather than a URL.
	    	String fileName = Platform.asLocalURL(fileURL).getFile();
	    	ontoLoader.loadOntologiesFromFile(fileName,true);
    	}
    	catch (Exception ex) {
    		Messages.showError("Error loading service ontologies.\n"+ex.getMessage());
    	}
    }

    /**
     * Returns the shared instance.
     */
    public static AxiomEditorPlugin getDefault() {
        return plugin;
    }

    /**
     * Returns the path to the plugin's state location.
     * @return  the path to the plugin's state location.
     */
    public String getServicePath() {
        // The state location is a per-plug-in directory in the workspace metadata, not the
        // bundle's install location.
        return getDefault().getStateLocation().toString();
    }

    /**
     * Returns the string from the plugin's resource bundle,
     * or 'key' if not found.
     */
    public static String getResourceString(String key) {
        try {
            // A missing key returns the key itself, so callers always get a non-null string to
            // display.
            return (resourceBundle != null) ? resourceBundle.getString(key)
                : key;
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static AxiomEditor getAxiomEditor(){
    	// Throws if there is no active workbench window, because the window is dereferenced before
    	// any null check.
    	IWorkbenchPage page = AxiomEditorPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (page == null) return null;
		IEditorPart editorPart = page.getActiveEditor();
		// Returns null when no editor is active or the active editor is of another kind.
		return (editorPart instanceof AxiomEditor) ? (AxiomEditor)editorPart : null;
    }

    public static AxiomContentsModel getAxiomContentsModel(){
    	AxiomEditor editor = getAxiomEditor();
    	// Null means no Axiom editor is active, and callers must check for it.
    	return editor != null ? editor.getContents().getAxiomContentsModel() : null;
    }
}
