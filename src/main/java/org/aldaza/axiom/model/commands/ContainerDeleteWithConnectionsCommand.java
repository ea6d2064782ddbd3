/*
 * Extends child deletion so that each connection leaving or entering the deleted model is detached
 * first, and reattached after the child is restored on undo. The connection lists are copies
 * filled in execute and cleared in undo, so a redo collects them again.
 */
package org.aldaza.axiom.model.commands;

import java.util.ArrayList;
import java.util.List;

import org.aldaza.axiom.model.ConnectionModel;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;

/**
 * An extension to the Command used by ContainerDeleteChildCommand.
 * When a AbstractModel child is removed, it also removes the
 * connections to and from it.
 * 
 */
public class ContainerDeleteWithConnectionsCommand extends ContainerDeleteChildCommand {

	public ContainerDeleteWithConnectionsCommand(ContainerModel container, ModelWithConnections model) {
		super(container, model);
	}
	
	private List<ConnectionModel> sourceConnections = new ArrayList<ConnectionModel>(); 
	private List<ConnectionModel> targetConnections = new ArrayList<ConnectionModel>(); 
	
	@Override
	public void execute()
	{
		ModelWithConnections model = (ModelWithConnections) getModel();
		// The loops run over these copies, so they do not depend on the model's own lists staying
		// unchanged while connections are detached.
		sourceConnections.addAll(model.listSourceConnections());
		targetConnections.addAll(model.listTargetConnections());
		for (ConnectionModel connModel : sourceConnections) {
			connModel.detachSource();
			connModel.detachTarget();
		}
		for (ConnectionModel connModel : targetConnections) {
			connModel.detachSource();
			connModel.detachTarget();
		}
		super.execute();
	}
	
	@Override public void undo() {
		// The child is reinserted before its connections are reattached, so each connection end is
		// back in the container when it is attached.
		super.undo();
		for (ConnectionModel connModel : sourceConnections) {
			connModel.attachSource();
			connModel.attachTarget();
		}
		for (ConnectionModel connModel : targetConnections) {
			connModel.attachSource();
			connModel.attachTarget();
		}
		sourceConnections.clear();
		targetConnections.clear();
	}
}
