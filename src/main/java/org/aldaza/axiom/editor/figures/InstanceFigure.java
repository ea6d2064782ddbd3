/*
 * Shows an instance as a member-of figure with the concept name in the header and the instance's
 * value in the body. It passes an empty variable name to the parent constructor and then hides the
 * variable-name label, so the header shows only the concept. The value label is kept in a field so
 * that setValue can replace its text later.
 */
package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.aldaza.axiom.settings.ColorSettings;
import org.aldaza.axiom.settings.FontSettings;
import org.aldaza.ontology.ui.OntoImages;

/**
 * The class representing a "instance" element (ie instance of a variable).
 *         
 *
 */
public class InstanceFigure extends MemberOfFigure {

	// valueLabel
	protected Label valueLabel = null;

	
	//
	//	
	// CONSTRUCTOR
	//
	//

	/**
	 * Constructor of the figure showing an instance and its value.
	 */
	public InstanceFigure(String instanceType, String value, boolean existsFlag, boolean isCompact) {
		// The parent constructor ends by calling setCompact, so the override below runs before
		// valueLabel is assigned; it touches only header fields, which the parent has already set
		// by then.
		super(instanceType, "", existsFlag, isCompact);
		
		// variable name
		varNameFigure.setVisible(false);
		
		// value
		valueLabel = new Label();
		valueLabel.setText(value);
		valueLabel.setBackgroundColor(ColorSettings.CONSTANT_VALUE_BACK);
		valueLabel.setFont(FontSettings.CONSTANT_VALUE);
		valueLabel.setOpaque(true);
		bodyPanel.add(valueLabel, BorderLayout.CENTER);
	}

	//
	//
	// COMPACTABLE
	//
	//
	public void setCompact(boolean isCompact) {
		// The parent switches the outer layout first; this override then moves the concept label
		// to the left of the header when compact and centres it otherwise.
		super.setCompact(isCompact);
		
		// configuration du header
		headerPanel.setConstraint(conceptLabel, isCompact ? BorderLayout.LEFT : BorderLayout.CENTER);
	}

	//
	//
	// OVERRIDES
	//
	//
	public Color getHeaderColorEnabled() {
		return ColorSettings.INSTANCE_HEADER_BACK;
	}

	public Color getHeaderColorDisabled() {
		return ColorSettings.INSTANCE_HEADER_BACK_DISABLED;
	}

	public Image getIconEnabled() {
		return OntoImages.getImage(OntoImages.INSTANCE);
	}

	public Image getIconDisabled() {
		return OntoImages.getImage(OntoImages.INSTANCE_DISABLED);
	}

	//
	//
	// ACCESSORS
	//
	//
	public void setValue(String value) {
		valueLabel.setText(value);
	}
	
	
}
