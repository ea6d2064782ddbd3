/*
 * Maps each outline model object to the tree edit part that displays it. The tree viewer asks it
 * for the contents and for each child returned by getModelChildren, so every model type that can
 * appear as a child needs a branch here. The chosen part has its model set before it is returned.
 */
package org.aldaza.axiom.outline.editparts;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.ValueInstanceModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.common.Messages;

/**
 * Creates the tree EditParts for the models shown in the Outline page.
 */
public class TreeEditPartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		// The first matching instanceof test decides the part, so a model belonging to several
		// tested types gets the earliest one. A new model type must therefore be tested before any
		// type it extends, for example ahead of MemberOfModel.
		if (model instanceof ContainerModel)
			part = new ContentsTreeEditPart();
		else if (model instanceof InstanceModel)
			part = new InstanceTreeEditPart();
		else if (model instanceof ValueInstanceModel)
			part = new ValueInstanceTreeEditPart();
		else if (model instanceof VariableModel)
			part = new VariableTreeEditPart();
		else if (model instanceof RelationModel)
			part = new RelationTreeEditPart();
		else if (model instanceof MemberOfModel)
			part = new MemberOfTreeEditPart();
		else if (model instanceof OperatorModel)
			part = new OperatorTreeEditPart();
		else if (model instanceof AxiomRootModel)
			part = new AxiomRootTreeEditPart();
		else if (model instanceof ParameterModel)
			part = new ParameterTreeEditPart();
		else //just show the error
			Messages.showError("Error in TreeEditPartFactory:\nAxiomEditor doesn't know how to handle: " +
					model.getClass().toString());

		// For an unhandled type, an error is reported through Messages.showError, and null is
		// returned without any model being set.
		if (part != null)
			part.setModel(model);
		return part;
	}

}
