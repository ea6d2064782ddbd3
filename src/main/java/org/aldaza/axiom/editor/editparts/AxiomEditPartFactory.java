/*
 * Maps each model object to a new edit part through a chain of instanceof tests. It attaches the
 * model and, for member-of, relation and operator models, selects the new part in the viewer. The
 * chain covers element nodes, the root, the attribute and parameter lists, the contents model and
 * both connection kinds.
 */
package org.aldaza.axiom.editor.editparts;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.aldaza.axiom.model.ArrowConnectionModel;
import org.aldaza.axiom.model.AttributeListModel;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.model.ManhattanConnectionModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.ParameterListModel;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.ValueInstanceModel;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.common.Messages;

public class AxiomEditPartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart resultEditPart = null;
		// The first matching test wins. A model that passes several tests gets the earliest edit
		// part, so a subtype must be tested before any of its supertypes.
		if (model instanceof VarNameModel) resultEditPart = new VarNameEditPart();
		else if (model instanceof InstanceModel) resultEditPart = new InstanceEditPart();
		else if (model instanceof ValueInstanceModel) resultEditPart = new ValueInstanceEditPart();
		else if (model instanceof VariableModel) resultEditPart = new VariableEditPart();
		else if (model instanceof RelationModel) resultEditPart = new RelationEditPart();
		else if (model instanceof AttributeModel) resultEditPart = new AttributeEditPart();
		else if (model instanceof ParameterModel) resultEditPart = new ParameterEditPart();
		else if (model instanceof OperatorModel) resultEditPart = new OperatorEditPart();

		else if (model instanceof AxiomRootModel) resultEditPart = new AxiomRootEditPart();
		else if (model instanceof AttributeListModel) resultEditPart = new AttributeListEditPart();
		else if (model instanceof ParameterListModel) resultEditPart = new ParameterListEditPart();
		else if (model instanceof AxiomContentsModel) resultEditPart = new AxiomContentsEditPart();
		
		else if (model instanceof ArrowConnectionModel) resultEditPart = new ArrowConnectionEditPart();
		else if (model instanceof ManhattanConnectionModel) resultEditPart = new ManhattanConnectionEditPart();
		
		else {
			// An unknown model type is reported to the user with its runtime class name, and no
			// edit part is created.
			Messages.showError(
				"Error in AxiomEditPartFactory.\n" +
				"AxiomEditor doesn't know how to handle: " +
				model.getClass().toString()
			);
		}
		// The model is attached here rather than in each constructor, so every part type gets its
		// model the same way.
		resultEditPart.setModel(model);
		// The viewer selects the new part each time it builds one of these kinds. This covers
		// newly added elements and also parts rebuilt when a diagram is shown.
		if (
			(model instanceof MemberOfModel) ||
			(model instanceof RelationModel) ||
			(model instanceof OperatorModel)
		)context.getViewer().select(resultEditPart);
		return resultEditPart;
	}

}
