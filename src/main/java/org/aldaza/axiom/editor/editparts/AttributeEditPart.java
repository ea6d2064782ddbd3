/*
 * Picks the attribute row icon from the inheritance type of the model's AttributeShell. The
 * disabled icon index is the enabled index plus one.
 */
package org.aldaza.axiom.editor.editparts;

import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.ontology.shells.AttributeShell;

public class AttributeEditPart extends RefinableEditPart {
		
	protected int getImageIndexEnabled() {
		RefinableModel refinable = (RefinableModel) getModel();
		AttributeShell attrInfo = (AttributeShell) refinable.getRefinable();
		return attrInfo.getInheritanceType();
	}
	
	protected int getImageIndexDisabled() {
		RefinableModel refinable = (RefinableModel) getModel();
		AttributeShell attrInfo = (AttributeShell) refinable.getRefinable();
		// This is one past the enabled index: inheritance type 3, for example, yields image index
		// 4.
		return attrInfo.getInheritanceType()+1;
	}

}
