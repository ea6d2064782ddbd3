package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.Label;
import org.aldaza.axiom.settings.ColorSettings;
import org.aldaza.axiom.settings.FontSettings;
import org.aldaza.axiom.settings.ImageSettings;

/**
 * The figure representing variable names in "properties" of axioms.
 * Different from graphical representation of variables!
 * 
 */
public class VarNameFigure extends Label {
	
	/**
	 * Constructor of the label showing a variable name.
	 */
	public VarNameFigure(String name, boolean existsFlag) {
		// as label
		super(name);
		// Colour and font come from the shared settings, so every variable name looks the same.
		setForegroundColor(ColorSettings.MEMBEROF_VARNAME);
		setFont(FontSettings.MEMBEROF_VARNAME);
		setOpaque(true);
		
		// icon depends on the exists flag
		setExistsFlag(existsFlag);
	}

	public void setExistsFlag(boolean existsFlag) {
		// The icon depends only on the flag, and calling this again swaps it without rebuilding
		// the label.
		setIcon(ImageSettings.getImage(
				existsFlag ? ImageSettings.VARIABLE_EXISTS : ImageSettings.VARIABLE));
	}

}
