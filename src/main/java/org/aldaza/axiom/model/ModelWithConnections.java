package org.aldaza.axiom.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A models which can have source connection or target connection.
 */
public abstract class ModelWithConnections extends AbstractModel {

    /**
     * Also returned when a search runs back into a node on its own path, which covers loops.
     */
    public static final int UNKNOWN_DEPTH = -1;

    // List property ids
    public static final String ID_PROPERTY_SOURCE_CONNECTION = "ID_PROPERTY_SOURCE_CONNECTION";
    public static final String ID_PROPERTY_TARGET_CONNECTION = "ID_PROPERTY_TARGET_CONNECTION";

    private static final long serialVersionUID = 200512242100L;

    private List<ConnectionModel> sourceConnections = new ArrayList<ConnectionModel>();
    private List<ConnectionModel> targetConnections = new ArrayList<ConnectionModel>();

    /**
     * contents : AxiomContentsModel
     */
    protected AxiomContentsModel contents = null;

    /**
     * Constructor
     * Save the AxiomContentsModel
     * @param contents : AxiomContentsModel
     */
    public ModelWithConnections(AxiomContentsModel contents) {
        this.contents = contents;
    }


    protected void addSourceConnection(ConnectionModel connx) {
        sourceConnections.add(connx);
        firePropertyChange(ID_PROPERTY_SOURCE_CONNECTION, null, null);
    }

    protected void addTargetConnection(ConnectionModel connx) {
        targetConnections.add(connx);
        firePropertyChange(ID_PROPERTY_TARGET_CONNECTION, null, null);
    }

    /**
     * @return all outgoing connections
     */
    public List<ConnectionModel> listSourceConnections() {
        // This returns the live list. Changing it directly fires no property change.
        return sourceConnections;
    }

    /**
     * @return all incoming connections
     */
    public List<ConnectionModel> listTargetConnections() {
        return targetConnections;
    }

    /**
     * @return ContentsModel : AxiomContentsModel
     */
    public AxiomContentsModel getContents() {
        return contents;
    }

    protected void removeSourceConnection(Object connx) {
        // Removal uses equals. The event fires even when nothing was removed.
        sourceConnections.remove(connx);
        firePropertyChange(ID_PROPERTY_SOURCE_CONNECTION, null, null);
    }

    protected void removeTargetConnection(Object connx) {
        targetConnections.remove(connx);
        firePropertyChange(ID_PROPERTY_TARGET_CONNECTION, null, null);
    }

    /**
     * Returns the targets of the outgoing connections.
     */
    public List<ModelWithConnections> listGrafChildren() {
        List<ModelWithConnections> children = new ArrayList<ModelWithConnections>();

        Iterator iter = listSourceConnections().iterator();
        while (iter.hasNext()) {
            ConnectionModel conn = (ConnectionModel) iter.next();
            ModelWithConnections child = conn.getTarget();
            // Connections with no target end are skipped.
            if (child != null) {
                children.add(child);
            }
        }
        return children;
    }

    /**
     * Returns the sources of the incoming connections.
     */
    public List<ModelWithConnections> listGrafParents() {
        List<ModelWithConnections> parents = new ArrayList<ModelWithConnections>();

        Iterator iter = listTargetConnections().iterator();
        while (iter.hasNext()) {
            ConnectionModel conn = (ConnectionModel) iter.next();
            ModelWithConnections parent = conn.getSource();
            if (parent != null) {
                parents.add(parent);
            }
        }
        return parents;
    }


    /**
     * Returns true while the model is fixed in the expression with at least one refine connection.
     */
    public boolean isFixedInExpression() {
        // Any incoming connection is enough to count as fixed.
        if (listTargetConnections().size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Returns the list of RefinableModels, whose refine chain ends with the model.
     * When the model has no parent, this method returns an empty list.
     */
    public List<RefinableModel> listChainOrigins() {
        return listChainOrigins(new HashSet<ModelWithConnections>());
    }

    /**
     * visited holds the models on the path searched so far; a loop back to one of them adds no
     * origins.
     */
    protected List<RefinableModel> listChainOrigins(Set<ModelWithConnections> visited) {
        List<RefinableModel> origins = new ArrayList<RefinableModel>();
        if (!visited.add(this)) {
            return origins;
        }

        // List the parents.
        List parents = listGrafParents();
        for (int i=0; i < parents.size(); i++) {
            // Collect the origins from each parent.
            ModelWithConnections parent = (ModelWithConnections) parents.get(i);
            List<RefinableModel> parentOrigins = parent.listChainOrigins(new HashSet<ModelWithConnections>(visited));
            // Origins are not de-duplicated, so one reachable through two parents appears twice.
            origins.addAll(parentOrigins);
        }
        return origins;
    }


    /**
     * Returns the length of refine chain which reaches to the terminal node.
     * Returns -1 when no parent has a known depth, or when a loop is found.
     */
    public int getGrafDepth() {
        // A fresh visited set is used for each top-level query.
        return findGrafDepth(new HashSet<ModelWithConnections>());
    }
    /**
     * visited holds the nodes on the path searched so far; each parent is searched with its own
     * copy, so a node reachable through two parents is measured on both paths.
     */
    protected int findGrafDepth(Set<ModelWithConnections> visited) {
        // When a loop is found, returns UNKNOWN_DEPTH.
        if (visited.contains(this)) {
            return UNKNOWN_DEPTH;
        } else {
            visited.add(this);
        }

        // Stays UNKNOWN_DEPTH when no parent has a known depth.
        int depth = UNKNOWN_DEPTH;

        // Calculate depth from each parents.
        for (ModelWithConnections parent : listGrafParents()) {
            int parentDepth = parent.findGrafDepth(new HashSet<ModelWithConnections>(visited));

            // If UNKNOWN_DEPTH is found, don't care.
            if (parentDepth == UNKNOWN_DEPTH) {
                continue;
            }

            // Keep the minimum depth.
            if (depth != UNKNOWN_DEPTH) {
                // For example, parent depths 2 and 0 give min(3, 1) = 1.
                depth = Math.min(depth, parentDepth + 1);
            } else {
                depth = parentDepth + 1;
            }
        }

        return depth;
    }

}
