/*
 * Builds the main menu bar of a workbench window from standard workbench actions. The workbench
 * calls makeActions before fillMenuBar, so the fields set by the first are ready when the second
 * runs. Each action is created for the window it is given and kept in a field for the advisor's
 * life. Named group markers give actions contributed elsewhere a place in these menus, so their
 * ids and order decide where those items appear.
 */
package org.aldaza.axiom.plugin;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Fills the main menu with the File, Edit, Window and Help menus; the action set of plugin.xml
 * adds New and Open to the File menu and About to the Help menu.
 */
class AxiomActionBarAdvisor extends ActionBarAdvisor {

	/**
	 * Set by makeActions and placed in the menus by fillMenuBar; each one belongs to the window it
	 * was created for.
	 */
	private IWorkbenchAction saveAction;
	private IWorkbenchAction saveAsAction;
	private IWorkbenchAction closeAction;
	private IWorkbenchAction quitAction;
	private IWorkbenchAction undoAction;
	private IWorkbenchAction redoAction;
	private IWorkbenchAction deleteAction;
	private IWorkbenchAction selectAllAction;
	private IWorkbenchAction resetPerspectiveAction;
	/**
	 * Contribution items that list perspectives and views; they are not actions, so they are not
	 * passed to register.
	 */
	private IContributionItem perspectivesShortlist;
	private IContributionItem viewsShortlist;

	public AxiomActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	protected void makeActions(IWorkbenchWindow window) {
		saveAction = register(ActionFactory.SAVE.create(window));
		saveAsAction = register(ActionFactory.SAVE_AS.create(window));
		closeAction = register(ActionFactory.CLOSE.create(window));
		quitAction = register(ActionFactory.QUIT.create(window));
		undoAction = register(ActionFactory.UNDO.create(window));
		redoAction = register(ActionFactory.REDO.create(window));
		deleteAction = register(ActionFactory.DELETE.create(window));
		selectAllAction = register(ActionFactory.SELECT_ALL.create(window));
		resetPerspectiveAction = register(ActionFactory.RESET_PERSPECTIVE.create(window));
		perspectivesShortlist = ContributionItemFactory.PERSPECTIVES_SHORTLIST.create(window);
		viewsShortlist = ContributionItemFactory.VIEWS_SHORTLIST.create(window);
	}

	/**
	 * Wraps the inherited register so that creating and registering an action fit into one
	 * assignment; registering lets the advisor handle the action's key binding and dispose of it
	 * with the window.
	 */
	private IWorkbenchAction register(IWorkbenchAction action) {
		super.register(action);
		return action;
	}

	protected void fillMenuBar(IMenuManager menuBar) {
		MenuManager fileMenu = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
		// FILE_START, MB_ADDITIONS and FILE_END mark places where contributed items can be
		// inserted into the File menu by path.
		fileMenu.add(new GroupMarker(IWorkbenchActionConstants.FILE_START));
		fileMenu.add(new Separator());
		fileMenu.add(closeAction);
		fileMenu.add(saveAction);
		fileMenu.add(saveAsAction);
		// Contributions made to additions land between Save As and Quit.
		fileMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		fileMenu.add(new Separator());
		fileMenu.add(quitAction);
		fileMenu.add(new GroupMarker(IWorkbenchActionConstants.FILE_END));

		MenuManager editMenu = new MenuManager("&Edit", IWorkbenchActionConstants.M_EDIT);
		editMenu.add(new GroupMarker(IWorkbenchActionConstants.EDIT_START));
		editMenu.add(undoAction);
		editMenu.add(redoAction);
		editMenu.add(new Separator());
		editMenu.add(deleteAction);
		editMenu.add(selectAllAction);
		// Edit's additions group follows Delete and Select All, before the closing EDIT_END
		// marker.
		editMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		editMenu.add(new GroupMarker(IWorkbenchActionConstants.EDIT_END));

		MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
		// These submenus are built with no id, so contributions cannot address them by path.
		MenuManager perspectiveMenu = new MenuManager("Open &Perspective");
		perspectiveMenu.add(perspectivesShortlist);
		windowMenu.add(perspectiveMenu);
		MenuManager viewMenu = new MenuManager("Show &View");
		viewMenu.add(viewsShortlist);
		windowMenu.add(viewMenu);
		windowMenu.add(resetPerspectiveAction);
		windowMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));

		MenuManager helpMenu = new MenuManager("&Help", IWorkbenchActionConstants.M_HELP);
		// The Help menu has only markers; all of its items come from contributions.
		helpMenu.add(new GroupMarker(IWorkbenchActionConstants.HELP_START));
		helpMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		helpMenu.add(new GroupMarker(IWorkbenchActionConstants.HELP_END));

		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		// This marker lets contributed top-level menus appear between Edit and Window.
		menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		menuBar.add(windowMenu);
		menuBar.add(helpMenu);
	}
}
