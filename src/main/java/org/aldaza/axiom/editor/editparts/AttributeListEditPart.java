/*
 * Supplies the heading text and header colour for the attribute list panel. The colour is the same
 * one ManhattanConnectionEditPart uses for attribute source ends.
 */
package org.aldaza.axiom.editor.editparts;

import org.eclipse.swt.graphics.Color;
import org.aldaza.axiom.settings.ColorSettings;

public class AttributeListEditPart extends RefinableListEditPart {

	protected String getTitle() {
		return " Attributes: ";
	}
	
	protected Color getBackColor() {
		return ColorSettings.MEMBEROF_HEADER_BACK;
	}

}
