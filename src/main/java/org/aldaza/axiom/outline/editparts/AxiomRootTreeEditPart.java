/*
 * Shows the axiom's start node in the outline tree under the fixed label "(start)" and a sphere
 * image, with the axiom's top model as its only child.
 */
package org.aldaza.axiom.outline.editparts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.ontology.ui.OntoImages;

public class AxiomRootTreeEditPart extends TreeEditPartWithConnections {

	@Override
	protected void refreshVisuals() {
		setWidgetText("(start)");
		setWidgetImage(OntoImages.getImage(OntoImages.SPHERE));
	}

	/**
	 * Yields zero or one child: the immutable empty list while no top model is set, otherwise a
	 * new one-element list holding the top model.
	 */
	protected List getModelChildren() {
		AxiomRootModel root = (AxiomRootModel)getModel();
		ModelWithConnections topModel = root.getTopModel();
		if(topModel == null)
			return Collections.EMPTY_LIST;
		else{
			List<ModelWithConnections> list = new ArrayList<ModelWithConnections>();
			list.add(topModel);
			return list;
		}
	}


}
