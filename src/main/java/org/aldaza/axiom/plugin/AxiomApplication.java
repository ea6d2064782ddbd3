/*
 * Starts and stops the platform's workbench: start blocks while the workbench runs on a display
 * that start itself creates, and stop asks the running workbench to close from its UI thread.
 */
package org.aldaza.axiom.plugin;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * The application that plugin.xml declares: creates the display and runs the workbench with the
 * Axiom Editor's advisor.
 */
public class AxiomApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			int returnCode = PlatformUI.createAndRunWorkbench(display, new AxiomWorkbenchAdvisor());
			// A restart request becomes the application's restart code; every other return code
			// maps to a normal exit.
			return returnCode == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			// Runs whether the workbench returns or throws, so the display is released either way.
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) return;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		// syncExec moves the close onto the display's own thread; the disposed check skips closing
		// once the display is gone.
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed()) workbench.close();
			}
		});
	}
}
