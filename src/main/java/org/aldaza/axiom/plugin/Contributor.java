/*
 * Action bar contributor for GEF editors. buildActions registers retarget actions for undo, redo,
 * delete, zoom in and out, and six alignments. contributeToToolBar then fetches them from the same
 * registry by id to lay out the toolbar. Each id looked up there therefore relies on a matching
 * action added in buildActions.
 */
package org.aldaza.axiom.plugin;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.AlignmentRetargetAction;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.gef.ui.actions.ZoomComboContributionItem;
import org.eclipse.gef.ui.actions.ZoomInRetargetAction;
import org.eclipse.gef.ui.actions.ZoomOutRetargetAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.actions.ActionFactory;

public class Contributor extends ActionBarContributor {

	
	
	/**
	 * @see ActionBarContributor#buildActions()
	 */
	protected void buildActions() {
		// Retarget actions do no work of their own; each one forwards to the handler that the
		// active editor registers under the same id.
		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new DeleteRetargetAction());

		addRetargetAction(new ZoomInRetargetAction());
		addRetargetAction(new ZoomOutRetargetAction());

		// One alignment action is added per edge or center, keyed by PositionConstants; the
		// toolbar later finds them under the GEFActionConstants ALIGN_ ids.
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.LEFT));

		addRetargetAction(new AlignmentRetargetAction(PositionConstants.CENTER));

		addRetargetAction(new AlignmentRetargetAction(PositionConstants.RIGHT));

		addRetargetAction(new AlignmentRetargetAction(PositionConstants.TOP));

		addRetargetAction(new AlignmentRetargetAction(PositionConstants.MIDDLE));

		addRetargetAction(new AlignmentRetargetAction(PositionConstants.BOTTOM));
	}

	/**
	 * @see org.eclipse.gef.ui.actions.ActionBarContributor#declareGlobalActionKeys()
	 */
	protected void declareGlobalActionKeys() {
		/* Don't need */
	}

	/**
	 * @see org.eclipse.gef.ui.actions.ActionBarContributor#contributeToToolBar(IToolBarManager)
	 */
	public void contributeToToolBar(IToolBarManager toolBarManager) {
		// The order of adds sets the toolbar layout: delete, undo and redo, then horizontal
		// alignment, then vertical alignment, then zoom, with a separator between groups.
		ActionRegistry reg = getActionRegistry();

		toolBarManager.add(reg.getAction(ActionFactory.DELETE.getId()));
		toolBarManager.add(reg.getAction(ActionFactory.UNDO.getId()));
		toolBarManager.add(reg.getAction(ActionFactory.REDO.getId()));
		toolBarManager.add(new Separator());

		toolBarManager.add(reg
				.getAction(GEFActionConstants.ALIGN_LEFT));
		toolBarManager.add(reg
				.getAction(GEFActionConstants.ALIGN_CENTER));
		toolBarManager.add(reg
				.getAction(GEFActionConstants.ALIGN_RIGHT));

		toolBarManager.add(new Separator());

		toolBarManager.add(reg
				.getAction(GEFActionConstants.ALIGN_TOP));
		toolBarManager.add(reg
				.getAction(GEFActionConstants.ALIGN_MIDDLE));
		toolBarManager.add(reg
				.getAction(GEFActionConstants.ALIGN_BOTTOM));

		toolBarManager.add(new Separator());

		toolBarManager.add(reg.getAction(GEFActionConstants.ZOOM_IN));
		toolBarManager.add(reg.getAction(GEFActionConstants.ZOOM_OUT));
		// The zoom combo is not a registered action; it is built around the page and follows the
		// zoom manager of the active editor.
		toolBarManager.add(new ZoomComboContributionItem(getPage()));
	}
}
