package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;

/**
 * A drop shadow: a dark strip along the right and bottom edges of the figure.
 */
public class ShadowBorder extends AbstractBorder {

	// width of the shadow in pixels
	private int width = 1;

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Only the right and bottom sides take room.
	 */
	public Insets getInsets(IFigure figure) {
		// Insets take top, left, bottom, right, so a width of 3 reserves 3 pixels at the bottom
		// and the right only.
		return new Insets(0, 0, width, width);
	}

	/**
	 * The strips start one shadow width in from the top and left corners, so the shadow looks
	 * offset down and to the right.
	 */
	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		tempRect.setBounds(getPaintRectangle(figure, insets));
		// With a paint rectangle of (0,0,100,50) and width 2, the right strip is (98,2,2,48) and
		// the bottom strip (2,48,98,2); they overlap in the 2x2 bottom-right corner.
		graphics.setBackgroundColor(ColorConstants.gray);
		// right strip
		graphics.fillRectangle(tempRect.right() - width, tempRect.y + width,
				width, tempRect.height - width);
		// bottom strip
		graphics.fillRectangle(tempRect.x + width, tempRect.bottom() - width,
				tempRect.width - width, width);
	}

}
