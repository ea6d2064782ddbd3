package org.aldaza.axiom.editor.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

/**
 * Puts the direct edit text field over a figure.
 */
public class AxiomCellEditorLocator implements CellEditorLocator {

	private IFigure figure = null;

	/**
	 * @param figure the figure the text field covers
	 */
	public AxiomCellEditorLocator(IFigure figure) {
		this.figure = figure;
	}

	public IFigure getFigure() {
		return figure;
	}

	/**
	 * Covers the figure's bounds, in the viewer's coordinates (zoom and scrolling included), grown
	 * by the text field's own trim.
	 */
	public void relocate(CellEditor celleditor) {
		Text text = (Text) celleditor.getControl();
		// Copy, because translateToAbsolute changes the rectangle in place and the figure's own
		// bounds must not move.
		Rectangle rect = figure.getBounds().getCopy();
		figure.translateToAbsolute(rect);
		// A zero client area gives just the widget's border and margins, which the field is grown
		// by so the text lines up with the figure.
		org.eclipse.swt.graphics.Rectangle trim = text.computeTrim(0, 0, 0, 0);
		rect.translate(trim.x, trim.y);
		rect.width += trim.width;
		rect.height += trim.height;
		text.setBounds(rect.x, rect.y, rect.width, rect.height);
	}

}
