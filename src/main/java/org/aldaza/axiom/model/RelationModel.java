package org.aldaza.axiom.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.draw2d.geometry.Dimension;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.ontology.RestorationException;
import org.aldaza.ontology.shells.ParameterShell;
import org.omwg.ontology.Relation;
import org.wsmo.common.Identifier;

/**
 * A relation of the ontology used as an atom: "{@code r(?a, ?b)}".
 * It holds one parameter model per parameter of the relation, in order.
 */
public class RelationModel extends ModelWithConnections implements RefinableListHolder, Compactable {

    private static final long serialVersionUID = 200512242100L;

    private transient Relation relation = null;

    private ParameterListModel parameterList = null;

    private boolean isCompact = false;
    private Dimension expandedWidth = null;

    /**
     * @param contents the ContentsModel to which this model belongs to.
     * @param relation the relation this model is holding.
     */
    public RelationModel(AxiomContentsModel contents, Relation relation) {
        super(contents);
        this.relation = relation;

        parameterList = new ParameterListModel(this);
        // The parameter models are added in the order of the relation's parameters, and the index
        // is passed as a byte to getParameter.
        int count = relation.listParameters().size();
        for (int i=0; i < count; i++) {
            ParameterShell paramInfo = new ParameterShell(relation.getParameter((byte) i));
            parameterList.addChild(new ParameterModel(contents, paramInfo));
        }
    }

    /**
     * Gets the relation this model is holding.
     */
    public Relation getRelation() {
        return relation;
    }

    /**
     * @return the list of parameters of this relation.
     */
    public ParameterListModel getRefinableList() {
        return parameterList;
    }

    /**
     * @see org.aldaza.axiom.model.Compactable#isCompact()
     */
    public boolean isCompact() {
        return isCompact;
    }

    /**
     * @see org.aldaza.axiom.model.Compactable#setCompact(boolean)
     */
    public void setCompact(boolean isCompact) {
        boolean oldIsCompact = this.isCompact;
        this.isCompact = isCompact;

        // The size from before compaction is kept while compact and restored on expanding.
        expandedWidth = MemberOfModel.recalculateConstraint(this, this.isCompact, expandedWidth);

        // This is fired after expandedWidth is updated, so listeners see the constraint that goes
        // with the new state.
        firePropertyChange("ID_PROPERTY_COMPACT", new Boolean(oldIsCompact), new Boolean(isCompact));
    }

    /**
     * A relation that is not fixed in the expression hangs under the refining model of its
     * deepest parameter (see MemberOfModel.listChildRelations), one level deeper than that model.
     */
    protected int findGrafDepth(Set<ModelWithConnections> visited) {
        // A fixed relation takes its depth the same way as any other model.
        if (isFixedInExpression()) {
            return super.findGrafDepth(visited);
        }
        if (visited.contains(this)) {
            return UNKNOWN_DEPTH;
        }
        visited.add(this);
        // As getDeepestParameter, but each parameter's search carries the visited set given here.
        int depth = UNKNOWN_DEPTH;
        for (ModelWithConnections param : parameterList.getChildren()) {
            ModelWithConnections refiningModel = ((ParameterModel) param).getRefiningModel();
            if (refiningModel != null) {
                // Each parameter gets its own copy of visited. Otherwise a model reached through
                // two parameters would look like a cycle on the second one and report no depth.
                // For example, parameters refined at depths 2 and 4 give this relation depth 5.
                depth = Math.max(depth, refiningModel.findGrafDepth(new HashSet<ModelWithConnections>(visited)));
            }
        }
        // When no parameter is refined, the depth stays unknown instead of becoming UNKNOWN_DEPTH
        // + 1.
        return (depth == UNKNOWN_DEPTH) ? UNKNOWN_DEPTH : depth + 1;
    }


    /**********************************************************
     * Java-standard Serialization interface
     **********************************************************/

    /*
     * The relation is transient, so its identifier is persisted
     * instead and the relation is looked up again on restore.
     */

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The identifier is written after the default fields, and readObject reads it back in the
        // same order.
        out.writeObject(relation.getIdentifier());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // Restore the relation.
        Identifier relationId = (Identifier) in.readObject();
        // The ontology store must already hold the relation when the diagram is read.
        relation = (Relation) AxiomEditorPlugin.ontoStore.findDefinition(relationId, Relation.class);

        // A relation that cannot be found stops the read, so no model is left with a null
        // relation.
        if (relation == null) {
            throw new RestorationException("Relation " + relationId + " not found.");
        }
    }
}
