/*
 * Shows a relation parameter in the outline in one of two forms, depending on whether a model
 * refines it.
 */
package org.aldaza.axiom.outline.editparts;

import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.common.Util;
import org.aldaza.ontology.ui.OntoImages;
import org.omwg.ontology.Type;

public class ParameterTreeEditPart extends TreeEditPartWithConnections {

	@Override
	protected void refreshVisuals() {
		ParameterModel model= (ParameterModel)getModel();
		VarNameModel vnm = model.getVarNameModel();
		ModelWithConnections mwc = model.getRefiningModel();
		// With a refining model, the parameter is labelled by its variable name with the normal
		// parameter image. Without one, it falls back to the local name of its refinable's first
		// type and the disabled image.
		if (mwc != null) {
			setWidgetText(vnm.getName());
			setWidgetImage(OntoImages.getImage(OntoImages.RELATION_PARAMETER));
		} else {
			//Show the local name of the first type
			Type type=model.getRefinable().getFirstType();
			setWidgetText(Util.getLocalName(type));
			setWidgetImage(OntoImages.getImage(OntoImages.RELATION_PARAMETER_DISABLED));
		}

	}


}
