package org.aldaza.axiom.outline.editparts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPolicy;
import org.aldaza.axiom.editor.editpolicies.DeleteRelationEditPolicy;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.ontology.ui.OntoImages;

public class RelationTreeEditPart extends TreeEditPartWithConnections {

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteRelationEditPolicy());
	}

	@Override
	protected void refreshVisuals() {
		RelationModel model = (RelationModel)getModel();
		setWidgetText(AxiomEditorPlugin.ontoStore.getPrefixedName(model.getRelation()));
		setWidgetImage(OntoImages.getImage(OntoImages.RELATION));
	}

	/**
	 * Not called by the tree; getModelChildren below is what GEF uses.
	 */
	protected List getModelChildren_old() {
		RelationModel model = (RelationModel)getModel();
		return getDeeperModelChildren(model.getRefinableList().listRefiningModels());
	}

	/**
	 * A fixed relation lists the refining models as they are; otherwise each parameter is listed
	 * unless its refining model lies deeper in the graf.
	 */
	protected List getModelChildren() {
		RelationModel model = (RelationModel)getModel();
		if (model.isFixedInExpression())
			// the simple case: show the refining models of the parameters
			return model.getRefinableList().listRefiningModels();
		else {
			// otherwise show the parameter models, or their refining models
			// where those lie deeper in the graf than the relation
			int relationDepth = model.getGrafDepth();
			List<ModelWithConnections> list = new ArrayList<ModelWithConnections>();
			for (ModelWithConnections m: model.getRefinableList().getChildren() ) {
				// Every child of the refinable list is assumed to be a parameter; any other type
				// throws a cast exception.
				ParameterModel param = (ParameterModel)m;
				ModelWithConnections refiningModel = param.getRefiningModel();
				// the parameter is replaced by its refining model, if that one lies deeper in the graf
				if ((refiningModel == null) || (refiningModel.getGrafDepth() <= relationDepth))
					list.add(param);
				else
					list.add(refiningModel);
			}
			return list;
		}

	}

}
