package org.aldaza.axiom.outline.editparts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ModelWithConnections;

/**
 * Base class for the tree EditParts of the Outline page: listens to its model and follows its
 * changes.
 */
public class BaseTreeEditPart extends AbstractTreeEditPart implements PropertyChangeListener {

	public void activate() {
		// Listening starts after super.activate and stops before super.deactivate, so events reach
		// only an active part.
		super.activate();
		((AbstractModel) getModel()).addPropertyChangeListener(this);
	}

	public void deactivate() {
		((AbstractModel) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	/**
	 * Connection changes alter the children of a node; every change redraws its label.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if (ModelWithConnections.ID_PROPERTY_SOURCE_CONNECTION.equals(name)
				|| ModelWithConnections.ID_PROPERTY_TARGET_CONNECTION.equals(name)) {
			refreshChildren();
		}
		// The label is redrawn for every event, connection changes included.
		refreshVisuals();
	}

	/**
	 * Returns a new list of those models that lie deeper in the graf than this part's model, so
	 * that a node reached from several parents shows only under its shallowest ones, not again
	 * further down the tree.
	 */
	protected List<ModelWithConnections> getDeeperModelChildren(List<ModelWithConnections> models) {
		// The depth of this part's model is computed once for the whole filter.
		int depth = ((ModelWithConnections) getModel()).getGrafDepth();
		List<ModelWithConnections> result = new ArrayList<ModelWithConnections>();
		for (ModelWithConnections model : models) {
			// Only strictly deeper models are kept: a model at the same depth as this one is left
			// out.
			if (model.getGrafDepth() > depth) {
				result.add(model);
			}
		}
		return result;
	}

}
