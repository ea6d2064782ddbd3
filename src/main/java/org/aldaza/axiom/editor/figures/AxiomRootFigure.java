/*
 * Draws the start node as an ellipse filled with the axiom-root background colour, holding one
 * transparent label with the fixed text "start".
 */
package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Label;
import org.aldaza.axiom.settings.ColorSettings;
import org.aldaza.axiom.settings.FontSettings;

/**
 * The Axiom root figure.
 * 
 * 
 */
public class AxiomRootFigure extends Ellipse {

	//
	//
	// LABEL
	//
	//
	private Label label = null;

	//
	//
	// CONSTRUCTOR
	//
	//
	
	public AxiomRootFigure() {
		BorderLayout figureLayout = new BorderLayout();
		setLayoutManager(figureLayout);
		setBackgroundColor(ColorSettings.AXIOM_ROOT_BACK);
		
		// label
		label = new Label();
		label.setText("start");
		label.setForegroundColor(ColorSettings.AXIOM_ROOT_FORE);
		label.setFont(FontSettings.AXIOM_ROOT);
		label.setOpaque(false);
		// The CENTER constraint lets the border layout give the label the ellipse's whole client
		// area.
		add(label, BorderLayout.CENTER);
	}
	
}
