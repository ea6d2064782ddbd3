/*
 * A label whose text is a fixed prefix, a space and a suffix given later; its zero minimum size
 * lets layouts shrink it fully.
 */
package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;

public class RefinableFigure extends Label
{
	private static final Dimension minimumSize = new Dimension(0, 0);
	
	private String prefix = null;
	
	public RefinableFigure(String prefix)
	{
		this.prefix = prefix;
	}
	
	public void setSuffix(String suffix)
	{
		setLabelAlignment(Label.LEFT);
		String txt = prefix + " " + suffix;
		setText(txt);
	}
	
	public Dimension getMinimumSize(int w, int h) {
        return minimumSize;
	}
	
}
