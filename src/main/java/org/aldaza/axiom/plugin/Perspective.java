package org.aldaza.axiom.plugin;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Perspective with the ontology view and resource navigator on the left of the editor area and
 * text, properties and problems below it.
 */
public class Perspective implements IPerspectiveFactory {

	public static final String PERSPECTIVE_ID = 
		"org.aldaza.axiom.plugin.perspective";//$NON-NLS-1$

	/**
	 * Creates the initial layout for a page.
	 */
	public void createInitialLayout(IPageLayout layout) {
		// Actions are defined before the layout; the two steps do not depend on each other.
		defineActions(layout);
		defineLayout(layout);
	}
	
	/**
	 * Defines the initial actions for a page.  
	 */
	public void defineActions(IPageLayout layout) {
			// Add "show views".
			layout.addShowViewShortcut(IPageLayout.ID_RES_NAV);
			layout.addShowViewShortcut(IPageLayout.ID_BOOKMARKS);
			layout.addShowViewShortcut(IPageLayout.ID_OUTLINE);
			layout.addShowViewShortcut(IPageLayout.ID_PROP_SHEET);
			layout.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW);
			layout.addShowViewShortcut(IPageLayout.ID_TASK_LIST);

			// Add "navigate" action set
			layout.addActionSet(IPageLayout.ID_NAVIGATE_ACTION_SET);
			
			//Add perspective switch 
			layout.addPerspectiveShortcut(Perspective.PERSPECTIVE_ID);
			
			//Add wsmo view
			layout.addShowViewShortcut(AxiomOntoView.VIEW_ID);
	}
	
	/**
	 * Defines the initial layout for  perspective. 
	 */
	public void defineLayout(IPageLayout layout) {
		//frame 1
		String editorArea = layout.getEditorArea();
		
		// Create "left" folder; this will occupy
		// 25% of the window and will be positioned to the 
		// left of the editor area.
		IFolderLayout naviFolder =
				layout.createFolder(
					"naviFolder", //$NON-NLS-1$
					IPageLayout.LEFT, 
					(float)0.25, 
					editorArea);
		// The first view added is the one shown on top when the folder opens.
		naviFolder.addView(AxiomOntoView.VIEW_ID);
		naviFolder.addView(IPageLayout.ID_RES_NAV);
		
		//sub-frame 1  
		IFolderLayout outlineFolder =
			layout.createFolder(
				"outlineFolder", //$NON-NLS-1$
				IPageLayout.BOTTOM,
				(float)0.60,
				"naviFolder");
		outlineFolder.addView("org.wsmostudio.ui.views.WSMOView");
		
		//frame 2
		IFolderLayout propsFolder =
			layout.createFolder(
				"propsFolder", //$NON-NLS-1$
				IPageLayout.BOTTOM, 
				(float)0.75, 
				editorArea);
		propsFolder.addView("org.aldaza.axiom.text.axiomTextView");
		propsFolder.addView(IPageLayout.ID_PROP_SHEET);
		propsFolder.addView(IPageLayout.ID_PROBLEM_VIEW);
		
		//sub-frame 2  
		IFolderLayout bottomRight =
			layout.createFolder(
				"bottomRight", //$NON-NLS-1$
				IPageLayout.RIGHT, 
				(float)0.50, 
				"propsFolder");
		bottomRight.addView(IPageLayout.ID_OUTLINE);
	
		
	}

}
