/*
 * Places a connection endpoint at a fixed fraction of the owner figure's bounds, in absolute
 * coordinates, independent of the reference point.
 */
package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class RatioConnectionAnchor extends AbstractConnectionAnchor
{

	private double ratioX;

	private double ratioY;

	public RatioConnectionAnchor(IFigure iOwner, double ratioX, double ratioY)
	{
		super(iOwner);
		this.ratioX = ratioX;
		this.ratioY = ratioY;
	}

	public Point getLocation(Point reference)
    {
        Rectangle rect = Rectangle.SINGLETON;
        rect.setBounds(getOwner().getBounds());
        getOwner().translateToAbsolute(rect);
        
        // Example: absolute bounds (10, 20, 100, 40) with ratios 0.5 and 1.0 give x = 10 + 50 = 60
        // and y = 20 + 40 = 60, the bottom centre.
        double x = rect.x + (rect.width * ratioX);
        double y = rect.y + (rect.height * ratioY);
        
        return new Point(x, y);
    }
}
