/*
 * Connection part that draws a 2-pixel line routed in right-angled segments by
 * ManhattanConnectionRouter, with an arrowhead at the target. When the source is an attribute or
 * parameter row, it also puts a thick bar at the source end in that list's header colour.
 */
package org.aldaza.axiom.editor.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.geometry.PointList;
import org.aldaza.axiom.settings.ColorSettings;

public class ManhattanConnectionEditPart extends AxiomConnectionEditPart {

	protected IFigure createFigure() {
		PolylineConnection connection = (PolylineConnection) super
				.createFigure();
		// The source decoration is chosen once, when the figure is first built from the current
		// source part.
		if (getSource() instanceof AttributeEditPart) {
			PolylineDecoration decSource = new PolylineDecoration();
			// The template runs from (0,1) to (0,-1). At scale 4 this becomes a segment 8 pixels
			// across the line, which line width 7 turns into a short thick bar.
			decSource.setTemplate(new PointList(new int[] { 0, 1, 0, -1 }));
			decSource.setLineWidth(7);
			decSource.setForegroundColor(ColorSettings.MEMBEROF_HEADER_BACK);
			decSource.setScale(4, 4);
			connection.setSourceDecoration(decSource);
		}
		else if (getSource() instanceof ParameterEditPart) {
			PolylineDecoration decSource = new PolylineDecoration();
			decSource.setTemplate(new PointList(new int[] { 0, 1, 0, -1 }));
			decSource.setLineWidth(7);
			// The parameter branch differs from the attribute branch only in its colour, the
			// relation header colour.
			decSource.setForegroundColor(ColorSettings.RELATION_HEADER_BACK);
			decSource.setScale(4, 4);
			connection.setSourceDecoration(decSource);
		}
		PolygonDecoration decTarget = new PolygonDecoration();
		// The arrowhead is 10 pixels long and 3 pixels each side, so 6 pixels wide.
		decTarget.setScale(10, 3);
		connection.setTargetDecoration(decTarget);
		ManhattanConnectionRouter router = new ManhattanConnectionRouter();
		connection.setConnectionRouter(router);
		connection.setLineWidth(2);
		return connection;
	}

}
