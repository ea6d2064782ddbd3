package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.Figure;

/**
 * The class representing a "value instance" element (ie. instance of a variable).
 * 
 * 
 */
public class ValueInstanceFigure extends InstanceFigure {
	//
	//	
	// CONSTRUCTOR
	//
	//

	/**
	 * Constructor of the figure showing an instance whose value can be edited.
	 */
	public ValueInstanceFigure(String instanceType, String value, boolean existsFlag, boolean isCompact) {
		super(instanceType, value, existsFlag, isCompact);
	}

	//
	//
	// OVERRIDES
	//
	//
	public Figure getDirectEditFigure() {
		// Direct editing targets the value label, whereas a plain InstanceFigure inherits null and
		// cannot be edited.
		return valueLabel;
	}

}
