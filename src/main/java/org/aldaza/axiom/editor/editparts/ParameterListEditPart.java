/*
 * Supplies the heading text and header colour for the parameter list panel. The colour matches the
 * parameter source ends in ManhattanConnectionEditPart.
 */
package org.aldaza.axiom.editor.editparts;

import org.eclipse.swt.graphics.Color;
import org.aldaza.axiom.settings.ColorSettings;

public class ParameterListEditPart extends RefinableListEditPart {

	protected String getTitle() {
		return " Parameters: ";
	}
	
	protected Color getBackColor() {
		return ColorSettings.RELATION_HEADER_BACK;
	}

}
