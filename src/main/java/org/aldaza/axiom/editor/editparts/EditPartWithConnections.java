package org.aldaza.axiom.editor.editparts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.aldaza.axiom.editor.editpolicies.AxiomGraphicalNodeEditPolicy;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.ModelWithConnections;

/**
 * Base edit part for the diagram's nodes: it listens to its model, shows the model's connections
 * and places its figure by the model's constraint.
 */
public abstract class EditPartWithConnections extends AbstractGraphicalEditPart
		implements NodeEditPart, PropertyChangeListener {

	/**
	 * Starts listening to the model once the part is alive.
	 */
	public void activate() {
		super.activate();
		((AbstractModel) getModel()).addPropertyChangeListener(this);
	}

	/**
	 * Stops listening before the part is torn down, the reverse of activate.
	 */
	public void deactivate() {
		((AbstractModel) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	/**
	 * Every node can start and end connections; subclasses add their own roles after this one.
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new AxiomGraphicalNodeEditPolicy());
	}

	protected List getModelSourceConnections() {
		// Models without connections (such as a variable name) show none.
		if (getModel() instanceof ModelWithConnections) {
			return ((ModelWithConnections) getModel()).listSourceConnections();
		}
		// A shared immutable empty list, so callers must not add to it.
		return Collections.EMPTY_LIST;
	}

	protected List getModelTargetConnections() {
		if (getModel() instanceof ModelWithConnections) {
			return ((ModelWithConnections) getModel()).listTargetConnections();
		}
		return Collections.EMPTY_LIST;
	}

	/**
	 * Connection events rebuild the connections of that end; any other change redraws the part.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if (ModelWithConnections.ID_PROPERTY_SOURCE_CONNECTION.equals(name)) {
			refreshSourceConnections();
		} else if (ModelWithConnections.ID_PROPERTY_TARGET_CONNECTION.equals(name)) {
			refreshTargetConnections();
		} else {
			// This covers ID_PROPERTY_CONSTRAINT and any other property a subclass fires.
			refreshVisuals();
		}
	}

	/**
	 * Places the figure in its parent by the model's constraint. Rows inside a list have none and
	 * are left to the list's layout.
	 */
	protected void refreshVisuals() {
		Object constraint = ((AbstractModel) getModel()).getConstraint();
		// With no constraint, the figure keeps whatever place its parent's layout gives it.
		if (constraint != null) {
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), constraint);
		}
	}

	/**
	 * A chopbox anchor ends the line on the figure's bounding box, where the line toward the other
	 * end crosses it.
	 */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

}
