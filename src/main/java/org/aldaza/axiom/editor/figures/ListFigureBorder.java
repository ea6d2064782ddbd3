package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.AbstractLabeledBorder;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * The class representing the border of a "list" of statements.
 * 
 */
public class ListFigureBorder extends AbstractLabeledBorder {
	
	// color
	private Color color;

	//
	//
	// CONSTANTES
	//
	//
	private static final int BORDER_SIZE = 2;
	/**
	 * Horizontal offset of the label, added to the margin so the text starts after the left bar.
	 */
	private static final int DECALAGE_LABEL = 5;
	private static final int MARGIN_SIZE = 5;

	//
	//
	// OVERRIDES
	//
	//		
	/**
	 * @see org.eclipse.draw2d.Border#paint(IFigure, Graphics, Insets)
	 */
	public void paint(IFigure f, Graphics g, Insets insetsFigure) {
		// contour à dessiner
		Rectangle area = f.getBounds().getCropped(insetsFigure);
		
		// délimitation graphique
		g.clipRect(area);

		// coloration
		if (color != null) {
			g.setForegroundColor(color);
		}

		// dessin du contour sup
		Point gauche = area.getLocation().translate(0, (getInsets(f).top - BORDER_SIZE) / 2);
		Point droit = gauche.getCopy().translate(area.width, 0);
		g.drawLine(gauche, droit);

		// dessin de la barre de marge de gauche
		Color background = g.getBackgroundColor();

		if (color != null) {
			g.setBackgroundColor(color);
		}
		// The left bar is 5 pixels wide and runs from the top line to the bottom of the area.
		g.fillRectangle(area.x, droit.y, MARGIN_SIZE, area.height - (droit.y - area.y));
		// The background is restored so that fillString below paints the label's backing in the
		// original colour, not the bar colour.
		g.setBackgroundColor(background);

		// affichage du label
		Point coinSupGaucheText = area.getLocation().translate(DECALAGE_LABEL + MARGIN_SIZE, 0);
		// fillString paints a background behind the text, which hides the top line where the label
		// crosses it.
		g.fillString(getLabel(), coinSupGaucheText);
	}
	
	public void setColor(Color c) {
		this.color = c;
	}

	/**
	 * @see org.eclipse.draw2d.AbstractLabeledBorder#calculateInsets(IFigure)
	 */
	public Insets calculateInsets(IFigure f) {
		// The insets follow the label text and font: with height 13 they are top 15, left 7,
		// bottom 2 and right 2.
		Dimension textSize = FigureUtilities.getTextExtents(getLabel(), getFont(f));
		int top = textSize.height + BORDER_SIZE;
		// Two pixels beyond the bar keep children clear of it.
		int left = MARGIN_SIZE + 2;
		return new Insets(top, left, BORDER_SIZE, BORDER_SIZE);
	}
}
