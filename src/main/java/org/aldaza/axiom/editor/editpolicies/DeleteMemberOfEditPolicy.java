package org.aldaza.axiom.editor.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.VarNameHolderModel;
import org.aldaza.axiom.model.commands.VarNameChangeCommand;

/**
 * Это - базовый класс придания дополнительной "уборочной" функциональности базовой 
 * политике удаления с соединениями DeleteWithConnectionsEditPolicy.
 */
public class DeleteMemberOfEditPolicy extends DeleteWithConnectionsEditPolicy {
	/**
	 * Deletion is followed by resetting the variable name, so undo restores the name before the
	 * node comes back.
	 */
	protected Command createDeleteCommand(ContainerModel container, ModelWithConnections model) {
		CompoundCommand	cc = new CompoundCommand();
		// The model is cast to VarNameHolderModel below, so this policy suits only hosts whose
		// models implement it.
		cc.add(super.createDeleteCommand(container, model));
		// После удаления сбрасываем имя переменной.
	    cc.add(new VarNameChangeCommand((VarNameHolderModel)model, null));

		return cc;
	}
}
