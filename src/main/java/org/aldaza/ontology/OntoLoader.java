package org.aldaza.ontology;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Messages;
import org.aldaza.common.Util;
import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.wsmo.common.Identifier;
import org.wsmo.common.TopEntity;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * Orchestrates loading of ontologies from various xources.
 * Uses memory store to check for already loaded elements.
 *
 */
public class OntoLoader {

    private OntoStore ontoStore = null;


    public OntoLoader(OntoStore ontoStore){
        this.ontoStore = ontoStore;
    }

    /**
     * Parse ontologies from a file and load them into the store.
     *
     * @param fileName
     * @return true if load succeeded, false if there was an error reading the file
     * or the file contains no ontologies.
     */
    public boolean loadOntologiesFromFile(String fileName, boolean silentMode){
        try{
            File srcFile = new File(fileName);
            // Fallback path is the plugin bundle root plus the given name; it is not checked for
            // existence before parsing.
            if(!srcFile.exists()){
                // If the file doesn't exist relative to working dir, try to load it relative to plugin dir.
                URL fileURL = AxiomEditorPlugin.getDefault().getBundle().getEntry("/");
                IPath path = new Path(Platform.asLocalURL(fileURL).getFile());

                fileName = path.toFile().getAbsolutePath() + "/" + fileName;
            }

            TopEntity[] tops = Util.parseFile(fileName);
            boolean foundOne = false;
            for(int i=0; i<tops.length; i++){

                if(tops[i] instanceof org.omwg.ontology.Ontology){
                    foundOne = true;
                    org.wsmo.common.Identifier newIdentifier = tops[i].getIdentifier();

                    if(ontoStore.getOntology(newIdentifier) == null){
                        ontoStore.addOntology(new OntologyShell((Ontology)tops[i]));
                    }else{
                        if(!silentMode)
                            Messages.showInformation("Ontology \"" + newIdentifier + "\" already loaded.");
                    }
                }
            }
            if(!foundOne && !silentMode)
                Messages.showWarning("File does not contain ontologies:\n" + fileName);

            return foundOne;

        }catch (Exception ex){
            // Any failure, including the plugin lookup, is reported even in silent mode.
            Messages.showError("Error loading ontologies from file " + fileName + "\n\n" +
                        ex.getClass().getName() + "\nMessage: " + ex.getMessage() + "\nCause: " + ex.getCause());

            return false;
        }
    }


    /**
     * Look for an element definition among loaded ontologies and, if necessary,
     * load some more ontologies from a workspace file to find a definition.
     *
     * @param elementId - id of the searched concept,
     * @param elementClass - class of the searched element.
     * @param importedOntos - If we look for a definition outside already loaded ontologies,
     * we should load nested imported ontos to make sure what we are looking for is there.
     *
     * @return loaded definition.
     *
     * @throws RestorationException, if the definition could not be found.
     */
    public OntologyElement findDefinition(Identifier elementId, Class elementClass, List<Ontology> importedOntos) throws RestorationException{
        OntologyElement el = ontoStore.findDefinition(elementId, elementClass);

        if(el != null)
            // The element was already loaded, jump to it:
            return el;

        // Here, the element is not in the loaded ontologies. We have to find the nearest ontology which
        // might define the element. Search the workspace for a file which might contain the specified ontology.
        Ontology onto = WSMORuntime.getIOManager().locateEntityContainer(
                elementId, elementClass, importedOntos, true);

        if(onto == null)
            throw new RestorationException("The ontology defining\n" + elementId + "\n" +
                    "was not found in the workspace.");

        // This test is not strictly necessary as the elements are already searched.
        org.wsmo.common.Identifier ontoId = onto.getIdentifier();
        // Its elements were already searched by ontoStore.findDefinition, so reaching here means
        // the stored ontology lacks the element.
        if(ontoStore.getOntology(ontoId) != null){
            // This should never happen:
            throw new RestorationException("Ontology " + ontoId + "\n" +
                    "already loaded but doesn't contain definition for\n" + elementId + ".");
        }

        // Add this ontology and see if it brings something of value.
        ontoStore.addOntology(new OntologyShell(onto));
        el = ontoStore.findDefinition(elementId, elementClass);

        if(el == null)
            throw new RestorationException("Ontology " + ontoId + "\n" +
                    "loaded but doesn't contain definition for\n" + elementId + ".");

        return el;
    }


    /**
     * Jump to the definition of the selected object.
     * If the definition is not among loaded ontologies,
     * try to find it in the workspace.
     */
    public OntologyElement jumpToDefinition(OntologyElement el){
        if(el == null)
            throw new IllegalArgumentException("Trying to jump to a null element.");

        // First try among loaded ontologies:
        OntologyElement def = ontoStore.jumpToDefinition(el);

        if(def != null)
            // Found among loaded ontologies. Defition already selected.
            return def;

        // Here, the element is not in the loaded ontologies. We have to find the nearest ontology which
        // might define the element. Collect the imported ontologies:
        ArrayList<Ontology> ontos = new ArrayList<Ontology>();
        // Imports of every loaded ontology are gathered so the workspace search can consider them.
        for(OntologyShell ao: ontoStore.listOntologies()){
            ontos.addAll(Util.listImportedOntos(ao.getOntology()));
        }

        try {
            def = findDefinition(el.getIdentifier(), el.getClass(), ontos);
            // If found, the element will be already loaded.
            // Select the element and return its definition.
            return ontoStore.jumpToDefinition(def);
        } catch (RestorationException e) {
            Messages.showWarning(e.getMessage());
        }

        return null;
    }
}
