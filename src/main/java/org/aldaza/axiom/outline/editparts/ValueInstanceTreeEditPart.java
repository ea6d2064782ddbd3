/*
 * Shows a value instance in the outline by its value text and the instance image, with its child
 * relations below it.
 */
package org.aldaza.axiom.outline.editparts;

import java.util.List;

import org.aldaza.axiom.model.ValueInstanceModel;
import org.aldaza.ontology.ui.OntoImages;

/**
 * The ValueInstanceTreeEditPart represents visually the ValueInstance
 * on the Outline Page
 */
public class ValueInstanceTreeEditPart extends MemberOfTreeEditPart {

	@Override
	protected void refreshVisuals() {
		ValueInstanceModel model = (ValueInstanceModel)getModel();
		String s = model.getValue();
		// A missing value is shown as an empty label instead of passing null to the widget.
		s = (s != null ? s : "");
		setWidgetText(s);
		setWidgetImage(OntoImages.getImage(OntoImages.INSTANCE));
	}

	protected List getModelChildren() {
		ValueInstanceModel model = (ValueInstanceModel)getModel();
		return model.listChildRelations();
	}


}
