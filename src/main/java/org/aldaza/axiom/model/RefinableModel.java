package org.aldaza.axiom.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.aldaza.ontology.shells.RefinableShell;

/**
 * A model that can be refined by another model through one outgoing connection, such as an
 * attribute of a variable or a parameter of a relation.
 */
public abstract class RefinableModel extends VarNameHolderModel {

    private static final long serialVersionUID = 200512242100L;

    /**
     * The ontology object this model stands for. It is not saved: subclasses restore it when the
     * model is read back.
     */
    protected transient RefinableShell refinable = null;

    /**
     * The list that holds this model.
     */
    private RefinableListModel owner = null;

    /**
     * @param contents the AxiomContentsModel to which this model belongs.
     * @param refinable the attribute or parameter shell held by this model.
     */
    public RefinableModel(AxiomContentsModel contents, RefinableShell refinable) {
        super(contents);
        this.refinable = refinable;
    }

    /**
     * @return the shell of the attribute or parameter held by this model.
     */
    public RefinableShell getRefinable() {
        return refinable;
    }

    /**
     * @return the list that holds this model.
     */
    public RefinableListModel getOwner() {
        return owner;
    }

    public void setOwner(RefinableListModel owner) {
        this.owner = owner;
    }

    /**
     * @return the model this one is refined by (the target of its outgoing connection), or null.
     */
    public ModelWithConnections getRefiningModel() {
        // Only the first child is taken, because a refinable is refined through one outgoing
        // connection.
        List<ModelWithConnections> children = listGrafChildren();
        if (children.size() > 0) {
            return children.get(0);
        }
        return null;
    }

    /**
     * Creates a new variable for this model, named after it.
     */
    public abstract VarNameModel createVarNameModel();

    /**
     * A refinable starts its own refine chain.
     */
    protected List<RefinableModel> listChainOrigins(Set<ModelWithConnections> visited) {
        // A new list is built on each call, so the caller may change it without affecting this
        // model.
        List<RefinableModel> origins = new ArrayList<RefinableModel>();
        origins.add(this);
        return origins;
    }

    /**
     * A refinable lies as deep as the model that owns its list.
     */
    protected int findGrafDepth(Set<ModelWithConnections> visited) {
        // The visited set stops the search when the graf has a cycle: a model met a second time
        // reports UNKNOWN_DEPTH.
        if (visited.contains(this)) {
            return UNKNOWN_DEPTH;
        } else {
            visited.add(this);
        }

        // A refinable that is not yet in a list, or whose list has no owner, has no known depth.
        if (getOwner() == null || getOwner().getOwner() == null) {
            return UNKNOWN_DEPTH;
        }
        return getOwner().getOwner().findGrafDepth(visited);
    }
}
