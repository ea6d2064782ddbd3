package org.aldaza.axiom.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.ontology.RestorationException;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.wsmo.common.Identifier;

/**
 * A variable bound to an instance of the ontology: "{@code ?x memberOf C and ?x = i}".
 */
public class InstanceModel extends MemberOfModel {

    private static final long serialVersionUID = 200512242100L;

    /**
     * The ontology object is not written; writeObject stores its identifier in its place.
     */
    private transient Instance instance = null;

    /**
     * @param contents the ContentsModel to which this model belongs to.
     * @param instance the instance this model is holding.
     * @param parent the concept of the instance shown by this model.
     */
    public InstanceModel(AxiomContentsModel contents, Instance instance, Concept parent) {
        super(contents, parent);
        this.instance = instance;
    }

    /**
     * Gets the instance this model is holding.
     */
    public Instance getInstance() {
        return instance;
    }

    /**
     * @return the prefixed name of the instance.
     */
    public String getValue() {
        return AxiomEditorPlugin.ontoStore.getPrefixedName(instance);
    }


    /**********************************************************
     * Java-standard Serialization interface
     **********************************************************/

    /*
     * The instance is transient, so its identifier is persisted
     * instead and the instance is looked up again on restore.
     */

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written after the default fields and read back in the same order; a null instance throws
        // here.
        out.writeObject(instance.getIdentifier());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // Restore the instance.
        Identifier instanceId = (Identifier) in.readObject();
        // The instance must be defined in the plugin's ontology store when the diagram is loaded.
        instance = (Instance) AxiomEditorPlugin.ontoStore.findDefinition(instanceId, Instance.class);

        if (instance == null) {
            throw new RestorationException("Instance " + instanceId + " not found.");
        }
    }
}
