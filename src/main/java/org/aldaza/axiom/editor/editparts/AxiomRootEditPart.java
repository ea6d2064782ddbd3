package org.aldaza.axiom.editor.editparts;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.Request;
import org.aldaza.axiom.editor.figures.AxiomRootFigure;

/**
 * The start node of the axiom. It has no component policy, so it cannot be deleted.
 */
public class AxiomRootEditPart extends EditPartWithConnections {

	/**
	 * The round figure is why every anchor below is an EllipseAnchor, not the inherited
	 * ChopboxAnchor.
	 */
	protected IFigure createFigure() {
		return new AxiomRootFigure();
	}

	// The figure is round, so connections end on its outline, as for operators.
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return new EllipseAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new EllipseAnchor(getFigure());
	}

	/**
	 * The request forms are asked while a connection is being made or reconnected, so the feedback
	 * also ends on the outline.
	 */
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	}

}
