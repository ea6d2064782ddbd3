/*
 * Shows an instance in the outline by its value and the instance image, with the relations hanging
 * off it as children.
 */
package org.aldaza.axiom.outline.editparts;

import java.util.List;

import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.ontology.ui.OntoImages;

/**
 * The InstanceTreeEditPart represents visually the instance
 * on the Outline Page.
 */
public class InstanceTreeEditPart extends MemberOfTreeEditPart {

	@Override
	protected void refreshVisuals() {
		// Overrides the variable-name label inherited from MemberOfTreeEditPart with the instance
		// value.
		InstanceModel model = (InstanceModel)getModel();
		setWidgetText(model.getValue());
		setWidgetImage(OntoImages.getImage(OntoImages.INSTANCE));
	}

	protected List getModelChildren() {
		InstanceModel model = (InstanceModel)getModel();
		return model.listChildRelations();
	}




}
