package org.aldaza.axiom.editor.editparts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.aldaza.axiom.model.ContainerModel;

/**
 * Base edit part for a ContainerModel: the diagram itself or a list of refinables. Its children
 * are the container's children, in their order.
 */
public abstract class ContainerEditPart extends AbstractGraphicalEditPart
		implements PropertyChangeListener {

	/**
	 * Listens to the model only while active; deactivate undoes this in reverse order, so no event
	 * reaches a part that is being torn down.
	 */
	public void activate() {
		super.activate();
		((ContainerModel) getModel()).addPropertyChangeListener(this);
	}

	public void deactivate() {
		((ContainerModel) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	protected List getModelChildren() {
		return ((ContainerModel) getModel()).getChildren();
	}

	/**
	 * Adding, removing and reordering children all rebuild the child parts.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// This literal must equal ContainerModel.ID_PROPERTY_CHILDREN, or child changes stop
		// showing.
		if (evt.getPropertyName().equals("ID_PROPERTY_CHILDREN")) {
			refreshChildren();
		}
	}

}
