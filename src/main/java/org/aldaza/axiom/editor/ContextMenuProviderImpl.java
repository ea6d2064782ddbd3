package org.aldaza.axiom.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;
import org.aldaza.axiom.editor.actions.AxiomAction;

/**
 * The context menu of the diagram and of the outline tree: undo, redo, delete and every
 * AxiomAction that applies to the current selection.
 */
public class ContextMenuProviderImpl extends ContextMenuProvider {

	private ActionRegistry registry = null;

	public ContextMenuProviderImpl(ActionRegistry registry, EditPartViewer viewer) {
		super(viewer);
		this.registry = registry;
	}

	/**
	 * The menu is rebuilt each time it is shown, so it follows the selection.
	 */
	public void buildContextMenu(IMenuManager menu) {
		// The groups must exist before appendToGroup, which rejects an unknown group.
		GEFActionConstants.addStandardActionGroups(menu);

		menu.appendToGroup(GEFActionConstants.GROUP_UNDO,
				registry.getAction(ActionFactory.UNDO.getId()));
		menu.appendToGroup(GEFActionConstants.GROUP_UNDO,
				registry.getAction(ActionFactory.REDO.getId()));
		menu.appendToGroup(GEFActionConstants.GROUP_EDIT,
				registry.getAction(ActionFactory.DELETE.getId()));

		// The registry keeps no order, so the actions are sorted by id (their class name), which
		// groups them by package.
		List<AxiomAction> actions = new ArrayList<AxiomAction>();
		for (Iterator iter = registry.getActions(); iter.hasNext();) {
			IAction action = (IAction) iter.next();
			// Undo, redo and delete are added above; here only the AxiomActions visible for the
			// current selection are kept.
			if (action instanceof AxiomAction && ((AxiomAction) action).calculateVisible()) {
				actions.add((AxiomAction) action);
			}
		}
		// Collections.sort is stable, so actions with equal ids keep the registry's order.
		Collections.sort(actions, new Comparator<AxiomAction>() {
			public int compare(AxiomAction a1, AxiomAction a2) {
				return a1.getId().compareTo(a2.getId());
			}
		});
		for (AxiomAction action : actions) {
			menu.appendToGroup(GEFActionConstants.GROUP_REST, action);
		}
	}

}
