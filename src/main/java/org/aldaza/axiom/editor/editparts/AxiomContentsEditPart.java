package org.aldaza.axiom.editor.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.gef.EditPolicy;
import org.aldaza.axiom.editor.editpolicies.RootLayoutEditPolicy;

/**
 * Top-level container part whose figure is a Layer with an XYLayout, so children sit at absolute
 * coordinates. Layout requests go to RootLayoutEditPolicy.
 */
public class AxiomContentsEditPart extends ContainerEditPart {

	protected IFigure createFigure() {
		Layer localFigure;
		localFigure = new Layer();
		localFigure.setLayoutManager(new XYLayout());
		return localFigure;
	}

	protected void createEditPolicies() {
		// super.createEditPolicies() is not called, so only the layout role installed here
		// applies.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new RootLayoutEditPolicy());
	}

}
