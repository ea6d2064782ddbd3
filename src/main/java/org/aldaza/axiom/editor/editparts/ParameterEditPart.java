package org.aldaza.axiom.editor.editparts;

public class ParameterEditPart extends RefinableEditPart {
		
	protected int getImageIndexEnabled() {
		// Fixed icon indices; the disabled one follows the enabled one.
		return 12;
	}
	
	protected int getImageIndexDisabled() {
		return 13;
	}

}
