/*
 * Lays out a vertical list of statement figures inside a labelled, coloured border, or stacks them
 * with no border when compact. setCompact replaces the border and layout manager as a pair, so the
 * two always match the current mode.
 */
package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.aldaza.axiom.model.Compactable;

/**
 * The class representing a list of (potentially many) statements.
 * 
 */
public class ListFigure extends Figure implements Compactable {

	/**
	 * Zero minimum size means a parent layout may shrink the list all the way down.
	 */
	private static final Dimension minimumSize = new Dimension(0, 0);

	// border
	private ListFigureBorder localBorder = null;

	// compact
	private boolean isCompact;
	
	//
	//
	// CONSTRUCTOR
	//
	//

	/**
	 * Constructeur.
	 */
	public ListFigure(String label, Color color, boolean initIsCompact) {
		super();

		// The border must exist before setCompact, because the non-compact branch installs it.
		localBorder = new ListFigureBorder();
		localBorder.setLabel(label);
		localBorder.setColor(color);
		setCompact(initIsCompact);
	}

	//
	//
	// ACCESSEURS
	//
	//
	public boolean isCompact() {
		return isCompact;
	}

	public void setCompact(boolean isCompact) {
		this.isCompact = isCompact;
		
		// Non-compact layout: a vertical toolbar layout with children stretched to full width,
		// centred and spaced one pixel apart.
		if (!isCompact) {
			// UI border
			setBorder(localBorder);

			// layout
			ToolbarLayout layout = new ToolbarLayout(false);
			layout.setStretchMinorAxis(true);
			layout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
			layout.setSpacing(1);
			setLayoutManager(layout);

		} else {
			// UI border
			setBorder(null);
			
			// layout
			setLayoutManager(new StackLayout());
		}
	}

	//
	//
	// OVERRIDES
	//
	//
	public Dimension getMinimumSize(int w, int h) {
        // The same zero-size instance is returned whatever width and height hints are passed.
        return minimumSize;
	}
	
	
}
