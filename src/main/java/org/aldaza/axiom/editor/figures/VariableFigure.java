package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.Figure;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.aldaza.axiom.model.Compactable;
import org.aldaza.axiom.settings.ColorSettings;
import org.aldaza.ontology.ui.OntoImages;

/**
 * The class representing a "variable declaration".
 * A variable declaration belongs to the "property" zone
 * (does not introduce new properties).
 * A variable declaration *is* the locally defined property
 *         
 *
 */
public class VariableFigure extends MemberOfFigure {

	//
	//	
	// CONSTRUCTOR
	//
	//

	/**
	 * Constructeur du Container correspondant à une "déclaration de variable".
	 */
	public VariableFigure(String varType, String varName, boolean existsFlag, boolean isCompact) {
		super(varType, varName, existsFlag, isCompact);
	}

	//
	//
	// COMPACTABLE
	//
	//
	public void setCompact(boolean isCompact) {
		// This also runs from the superclass constructor. It only uses baseBorder and bodyPanel,
		// which are set before that call.
		super.setCompact(isCompact);
		
		if (!isCompact) {
			// The shadow wraps the plain border only in non-compact mode, and a new shadow is
			// built on each switch.
			ShadowBorder shadow = new ShadowBorder();
			shadow.setWidth(3);
			setBorder(new CompoundBorder(shadow, baseBorder));
		}
		else {
			setBorder(baseBorder);
		}

		// Only the first body child follows compact mode and must implement Compactable. During
		// construction the body is empty, so this is skipped.
		if (getBodyPanel().getChildren().size() > 0) {
			Compactable listFigure = (Compactable) getBodyPanel().getChildren().get(0);
			listFigure.setCompact(isCompact);
		}
	}

	//
	//
	// OVERRIDES
	//
	//
	public Color getHeaderColorEnabled() {
		return ColorSettings.MEMBEROF_HEADER_BACK;
	}

	public Color getHeaderColorDisabled() {
		return ColorSettings.MEMBEROF_HEADER_BACK_DISABLED;
	}

	public Image getIconEnabled() {
		return OntoImages.getImage(OntoImages.CONCEPT);
	}

	public Image getIconDisabled() {
		return OntoImages.getImage(OntoImages.CONCEPT_DISABLED);
	}
	
	public Figure getDirectEditFigure() {
		// Direct editing on a variable targets its name rather than the body.
		return varNameFigure;
	}
}
