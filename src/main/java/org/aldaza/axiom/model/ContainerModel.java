package org.aldaza.axiom.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A model that holds an ordered list of child models.
 */
public class ContainerModel extends AbstractModel {

    private static final long serialVersionUID = 200512242100L;

    public static final String ID_PROPERTY_CHILDREN = "ID_PROPERTY_CHILDREN";

    private List<ModelWithConnections> children = new ArrayList<ModelWithConnections>();

    public ContainerModel() {
    }

    /**
     * @return the live list of children. Changing it directly fires no property change.
     */
    public List<ModelWithConnections> getChildren() {
        return children;
    }

    /**
     * Appends a child at the end of the list.
     */
    public void addChild(ModelWithConnections child) {
        addChild(children.size(), child);
    }

    /**
     * Inserts a child at the given position.
     */
    public void addChild(int index, ModelWithConnections child) {
        children.add(index, child);
        // The old value is null, so the event is fired even when an equal child is added again.
        firePropertyChange(ID_PROPERTY_CHILDREN, null, child);
    }

    public void removeChild(ModelWithConnections child) {
        // Removes the first equal element; a child that is not in the list still fires the event.
        children.remove(child);
        firePropertyChange(ID_PROPERTY_CHILDREN, child, null);
    }

    /**
     * Moves a child to the given position (the position after its removal).
     */
    public void reorderChild(ModelWithConnections child, int index) {
        // With [a, b, c], reorderChild(a, 2) gives [b, c, a]; index 3 would throw, since only two
        // items remain after the removal.
        children.remove(child);
        children.add(index, child);
        firePropertyChange(ID_PROPERTY_CHILDREN, null, child);
    }
}
