package org.aldaza.axiom.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.RestorationException;
import org.aldaza.ontology.shells.AttributeShell;
import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.ontology.Concept;
import org.wsmo.common.Identifier;

/**
 * One attribute of a variable. A kind of refinable model.
 */
public class AttributeModel extends RefinableModel {

    private static final long serialVersionUID = 200512242100L;

    /**
     * @param contents the ContentsModel to which this model belongs to.
     * @param attrInfo the attribute shell to be held by this model.
     */
    public AttributeModel(AxiomContentsModel contents, AttributeShell attrInfo) {
        super(contents, attrInfo);
    }


    /**********************************************************
     * Implementation of abstract methods in RefinableModel.
     **********************************************************/

    public VarNameModel createVarNameModel() {
        // The variable name prefix is the attribute's local name.
        String prefix = Util.getLocalName(refinable);
        return new VarNameModel(contents.getVarNameList(), prefix);
    }


    /**********************************************************
     * Java-standard Serialization interface
     **********************************************************/

    /*
     * The attribute is persisted as the identifier of the concept it is viewed from
     * and its own identifier.
     */

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the default fields first; readObject reads them back in the same order: default
        // fields, concept id, then attribute id.
        out.defaultWriteObject();

        // Only the two identifiers are written; readObject rebuilds the shell from them.
        AttributeShell attrShell = (AttributeShell) getRefinable();

        // Save the concept the attribute is viewed from.
        out.writeObject(attrShell.getConcept().getIdentifier());
        // Save the attribute.
        out.writeObject(attrShell.getAttribute().getIdentifier());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        Identifier conceptId = (Identifier) in.readObject();
        Identifier attributeId = (Identifier) in.readObject();

        // Restore the concept.
        Concept concept = (Concept) AxiomEditorPlugin.ontoStore.findDefinition(conceptId, Concept.class);
        if (concept == null) {
            throw new RestorationException(
                "Concept " + conceptId + " not found\n" +
                "while loading attribute " + attributeId + ".");
        }

        // Find the attribute among the own and inherited attributes of the concept.
        for (AttributeShell attrShell : OntologyShell.listAttributesRecursive(concept)) {
            if (attrShell.getAttribute().getIdentifier().equals(attributeId)) {
                refinable = attrShell;
                return;
            }
        }
        throw new RestorationException(
            "Attribute " + attributeId + " not found in concept " + conceptId + ".");
    }
}
