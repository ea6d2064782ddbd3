package org.aldaza.axiom.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.RestorationException;
import org.aldaza.ontology.shells.ParameterShell;
import org.omwg.ontology.Relation;
import org.wsmo.common.Identifier;

/**
 * One parameter of a relation. A kind of refinable model.
 */
public class ParameterModel extends RefinableModel {

    private static final long serialVersionUID = 200512242100L;

    /**
     * @param contents the ContentsModel to which this model belongs to.
     * @param paramInfo the parameter shell to be held by this model. 
     */
    public ParameterModel(AxiomContentsModel contents, ParameterShell paramInfo) {
        super(contents, paramInfo);
    }


    /**********************************************************
     * Implementation of abstract methods in RefinableModel.
     **********************************************************/

    public VarNameModel createVarNameModel() {
        // The variable name prefix comes from the parameter's first type only.
        String prefix = Util.getLocalName(refinable.getFirstType());
        return new VarNameModel(contents.getVarNameList(), prefix);
    }


    /**********************************************************
     * Java-standard Serialization interface
     **********************************************************/

    /*
     * The parameter is persisted as the identifier of its relation
     * and its position in that relation.
     */

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();

        // The refinable of a ParameterModel must be a ParameterShell, or this cast fails.
        ParameterShell paramShell = (ParameterShell) getRefinable();

        // Save the relation.
        out.writeObject(paramShell.getParameter().getRelation().getIdentifier());
        // Save the cached position.
        out.writeInt(paramShell.getPosition());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // Restore the relation.
        Identifier relationId = (Identifier) in.readObject();
        // This is read in the same order as it was written: the identifier first, then the
        // position.
        int cachedPosition = in.readInt();

        Relation relation = (Relation) AxiomEditorPlugin.ontoStore.findDefinition(
            relationId, Relation.class);
        if (relation == null) {
            throw new RestorationException(
                "Relation " + relationId + " not found\n" +
                "while loading parameter " + cachedPosition + ".");
        }

        // Get the actual parameter.
        if (cachedPosition <= 0 || cachedPosition > relation.listParameters().size()) {
            throw new RestorationException(
                "Invalid parameter position " + cachedPosition + " in relation " + relationId + ".");
        }

        // All good. Set the parameter.
        byte index = (byte) (cachedPosition - 1);
        refinable = new ParameterShell(relation.getParameter(index));
    }
}
