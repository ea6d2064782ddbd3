package org.aldaza.axiom.editor.editpolicies;

import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;

/**
 * Ordered layout policy for a content pane laid out by a ToolbarLayout (a ListFigure).
 * FlowLayoutEditPolicy reads the orientation from a FlowLayout only; this one reads it from the
 * ToolbarLayout.
 */
public abstract class ToolbarLayoutEditPolicy extends FlowLayoutEditPolicy {

	/**
	 * A compact list uses a StackLayout, which is treated as vertical.
	 */
	protected boolean isHorizontal() {
		// The content pane, not the host figure, holds the children and their layout.
		LayoutManager layout = ((GraphicalEditPart) getHost()).getContentPane().getLayoutManager();
		if (layout instanceof ToolbarLayout) {
			return ((ToolbarLayout) layout).isHorizontal();
		}
		return false;
	}

}
