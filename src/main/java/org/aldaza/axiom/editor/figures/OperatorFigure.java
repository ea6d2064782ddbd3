/*
 * Draws an operator node as a filled ellipse with one transparent, centred label that shows a
 * placeholder until setOperatorTypeAsString supplies the text.
 */
package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Label;
import org.aldaza.axiom.settings.ColorSettings;
import org.aldaza.axiom.settings.FontSettings;

/**
 * The Operator figure.
 * 
 * 
 */
public class OperatorFigure extends Ellipse {

	//
	//
	// LABEL
	//
	//
	private Label operatorTypeLabel = null;

	//
	//
	// MEMBERS
	//
	//
	public void setOperatorTypeAsString(String value) {
		// Adds eight spaces on each side of the value, which widens the label and so the ellipse's
		// preferred width.
		operatorTypeLabel.setText("        " + value + "        ");
	}

	//
	//
	// CONSTRUCTOR
	//
	//
	
	public OperatorFigure() {
		BorderLayout figureLayout = new BorderLayout();
		setLayoutManager(figureLayout);
		setBackgroundColor(ColorSettings.OPERATOR_BACK);
		
		// label
		operatorTypeLabel = new Label();
		operatorTypeLabel.setText("<not set>");
		operatorTypeLabel.setForegroundColor(ColorSettings.OPERATOR_FORE);
		operatorTypeLabel.setFont(FontSettings.OPERATOR);
		operatorTypeLabel.setOpaque(false);
		add(operatorTypeLabel, BorderLayout.CENTER);
	}
	
}
