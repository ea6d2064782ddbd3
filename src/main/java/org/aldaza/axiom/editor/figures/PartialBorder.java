/*
 * Draws a line border only on the sides whose width in the given insets is above zero, such as a
 * single underline beneath a header. getInsets reserves half of each side's width, rounded up, and
 * paint draws each chosen side with its own line width.
 */
package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.swt.graphics.Color;

/**
 * border representing an underline
 */
class PartialBorder extends LineBorder {
	// the underline
	private Insets borderWidths = null;

	// constructor
	public PartialBorder(Color color, Insets border) {
		super(color);
		borderWidths = border;
	}

	// override
	public Insets getInsets(IFigure figure) {
		// Example: Insets(0, 0, 1, 0) gives top 0, left 0, bottom (1 + 1) / 2 = 1 and right 0.
		return new Insets((borderWidths.top + 1) / 2,
				(borderWidths.left + 1) / 2, 
				(borderWidths.bottom + 1) / 2,
				(borderWidths.right + 1) / 2);
	}

	// override
	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		// work copy
		tempRect.setBounds(getPaintRectangle(figure, insets));
		
		// With an odd line width the rectangle loses one pixel of width and height before it is
		// shrunk by half that width.
		if (getWidth() % 2 == 1) { // If odd
			tempRect.width--;
			tempRect.height--;
		}
		tempRect.shrink(getWidth() / 2, getWidth() / 2);
		graphics.setLineWidth(getWidth());
		if (getColor() != null)
			graphics.setForegroundColor(getColor());
		// Each side resets the line width just before it is drawn.
		if (borderWidths.top > 0)	{
			graphics.setLineWidth(borderWidths.top);
			graphics.drawLine(tempRect.getTopLeft(), tempRect.getTopRight());
		}
		if (borderWidths.left > 0)	{
			graphics.setLineWidth(borderWidths.left);
			graphics.drawLine(tempRect.getTopLeft(), tempRect.getBottomLeft());
		}
		if (borderWidths.bottom > 0)	{
			graphics.setLineWidth(borderWidths.bottom);
			graphics.drawLine(tempRect.getBottomLeft(), tempRect.getBottomRight());
		}
		if (borderWidths.right > 0)	{
			graphics.setLineWidth(borderWidths.right);
			graphics.drawLine(tempRect.getTopRight(), tempRect.getBottomRight());
		}
	}
}
