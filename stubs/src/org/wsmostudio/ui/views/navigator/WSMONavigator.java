/* Stand-in for the WSMO Studio host IDE's API (org.wsmostudio.ui.views.navigator.WSMONavigator): only
 * its static propsViewRefresh(), written from the caller in this plug-in (OntoPane). */
package org.wsmostudio.ui.views.navigator;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * The host's navigator; here only the refresh of the Properties view.
 */
public class WSMONavigator {

	/**
	 * Makes the Properties view of the active window read its property source again, so it shows
	 * the element just selected. No workbench, window, page or Properties view: nothing to do.
	 */
	public static void propsViewRefresh() {
		if (!PlatformUI.isWorkbenchRunning()) return;
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) return;
		IWorkbenchPage page = window.getActivePage();
		if (page == null) return;
		IViewPart view = page.findView(IPageLayout.ID_PROP_SHEET);
		if (!(view instanceof PropertySheet)) return;
		IPage propsPage = ((PropertySheet)view).getCurrentPage();
		// Refreshing resets the page's input, which makes it ask the source for its descriptors anew.
		if (propsPage instanceof PropertySheetPage) {
			((PropertySheetPage)propsPage).refresh();
		}
	}
}
