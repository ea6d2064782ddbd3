/*
 * Refinable row for relation parameters with one fixed enabled icon and one fixed disabled icon.
 */
package org.aldaza.axiom.editor.editparts;

import org.aldaza.ontology.ui.OntoImages;

public class ParameterEditPart extends RefinableEditPart {
		
	protected int getImageIndexEnabled() {
		return OntoImages.RELATION_PARAMETER;
	}
	
	protected int getImageIndexDisabled() {
		return OntoImages.RELATION_PARAMETER_DISABLED;
	}

}
