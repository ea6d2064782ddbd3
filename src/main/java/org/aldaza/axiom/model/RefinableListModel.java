package org.aldaza.axiom.model;

import java.util.List;

/**
 * A list of refinable models. The list of parameters is a typical example.
 */
public abstract class RefinableListModel extends ContainerModel {

    private static final long serialVersionUID = 200510291900L;

    /**
     * This is the model whose refinables the list holds, for example the RelationModel of a
     * ParameterListModel.
     */
    private ModelWithConnections owner = null;

    public RefinableListModel(ModelWithConnections owner) {
        this.owner = owner;
    }

    /**
     * @return the owner model.
     */
    public ModelWithConnections getOwner() {
        return owner;
    }


    /**
     * Returns a list of models which are associated to each child.
     */
    public abstract List<ModelWithConnections> listRefiningModels();

    /**
     * Overrides to add a refinable.
     */
    public void addChild(int index, ModelWithConnections child) {
        // A child that is not a RefinableModel is rejected before the list changes.
        if (!(child instanceof RefinableModel)) {
            throw new IllegalArgumentException(
                "Cannot add a " + child.getClass().getName() + " to a RefinableListModel");
        }
        ((RefinableModel) child).setOwner(this);
        super.addChild(index, child);
    }
}
