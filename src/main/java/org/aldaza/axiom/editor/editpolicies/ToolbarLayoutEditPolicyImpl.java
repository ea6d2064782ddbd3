/*
 * Maps ordered-list layout requests onto commands for the host's ContainerModel. A new object is
 * added as a child, and an existing child is moved relative to another. A group of parts is
 * removed with their connections in one compound command. Adding parts taken from another
 * container is refused by returning null.
 */
package org.aldaza.axiom.editor.editpolicies;

import java.util.Iterator;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.commands.ContainerAddChildCommand;
import org.aldaza.axiom.model.commands.ContainerDeleteWithConnectionsCommand;
import org.aldaza.axiom.model.commands.ContainerMoveChildCommand;

	/**
	 * Реализация ToolbarLayoutEditPolicy с командами создания, перемещения
	 * и удаления дочерних элементов ContainerModel.
	 */

public class ToolbarLayoutEditPolicyImpl extends ToolbarLayoutEditPolicy {
	protected Command getCreateCommand(CreateRequest request) {
	  ModelWithConnections	newAttribute = (ModelWithConnections)request.getNewObject();
	  ContainerModel 		list = (ContainerModel)getHost().getModel();
	  return new ContainerAddChildCommand(list, newAttribute);
	}
	 
	protected Command createAddCommand(EditPart child, EditPart after) {
		return null;
	}
	 
	/**
	 * When after is null, ContainerMoveChildCommand receives null as the reference model instead
	 * of a cast being attempted.
	 */
	protected Command createMoveChildCommand(EditPart child, EditPart after) {
	  ContainerModel		list = (ContainerModel)getHost().getModel();
	  ModelWithConnections	childModel = (ModelWithConnections)child.getModel();
	  ModelWithConnections	afterModel =
		after == null ? null : (ModelWithConnections)after.getModel();
	  return new ContainerMoveChildCommand(list, childModel, afterModel);
	}
	 
	/**
	 * The request is cast to GroupRequest. The method adds one delete-with-connections command per
	 * listed part, all against the host list, and an empty group yields an empty compound command.
	 */
	protected Command getDeleteDependantCommand(Request request) {
	  CompoundCommand cc = new CompoundCommand();
	  ContainerModel list = (ContainerModel)getHost().getModel();
	  for (Iterator i = ((GroupRequest)request).getEditParts()
	    .iterator(); i.hasNext();) {
	      EditPart        part = (EditPart)i.next();
	      ModelWithConnections    model = (ModelWithConnections)part.getModel();
	      cc.add(new ContainerDeleteWithConnectionsCommand(list, model));
	  }
	  return cc;
	}

}
