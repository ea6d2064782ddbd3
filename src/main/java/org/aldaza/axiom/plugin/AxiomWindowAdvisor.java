/*
 * Configures each workbench window. Before the window opens it sets a fixed shell style. After the
 * window is created it shows the cool bar, hides the status line, appends the bundle name and
 * version to the title, and opens a new document through NewAction. Action bars come from
 * AxiomActionBarAdvisor.
 */
package org.aldaza.axiom.plugin;

import java.util.Dictionary;

import org.eclipse.swt.SWT;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.aldaza.axiom.plugin.actions.NewAction;
import org.osgi.framework.Constants;

class AxiomWindowAdvisor extends WorkbenchWindowAdvisor {

	public AxiomWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	public void preWindowOpen() {
		// The shell style is read when the shell is created, before postWindowCreate.
		getWindowConfigurer().setShellStyle(SWT.TITLE | SWT.RESIZE | SWT.MIN | SWT.MAX | SWT.CLOSE);
	}

	public void postWindowCreate() {
		super.postWindowCreate();
		
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setShowCoolBar(true);
		configurer.setShowStatusLine(false);
		
		String title = configurer.getTitle();
		// The dash is added only when a title already exists: "Workbench" becomes "Workbench - "
		// before the name and version; an empty title gets them with no leading dash.
		if (title.length () > 0) title += " - ";
		
		//TODO: is it allright to show product version in window caption?
		Dictionary dict = AxiomEditorPlugin.getDefault().getBundle().getHeaders();
		title += dict.get(Constants.BUNDLE_NAME) + " " + dict.get(Constants.BUNDLE_VERSION);
		configurer.setTitle(title);

		//Create new document
		NewAction newAction = new NewAction();
		// init binds the action to this window, and it must come before run.
		newAction.init(configurer.getWindow());
		// Runs with a null event, so each newly created window starts with a new document.
		newAction.run(null);
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new AxiomActionBarAdvisor(configurer);
	}
}
