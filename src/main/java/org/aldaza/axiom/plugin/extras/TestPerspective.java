/*
 * Builds a perspective with the editor area hidden and a single sample view, and adds shortcuts
 * that reopen this perspective and show that view.
 */
package org.aldaza.axiom.plugin.extras;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * TestPerspective is an experimental perspective
 */
public class TestPerspective implements IPerspectiveFactory
{
    public static final String PERSPECTIVE_ID = "org.aldaza.axiom.plugin.extras.testPerspective";


    /**
     * Prepares the initial layout of the perspective
     */
    @Override
    public void createInitialLayout(IPageLayout layout)
    {
        layout.setEditorAreaVisible(false);

        // Places the sample view on the top side of the referenced part, dividing that part's
        // space at the ratio 0.95.
        layout.addView("org.aldaza.axiom.plugin.extras.sampleView", IPageLayout.TOP, 0.95f, "org.eclipse.ui.editorss");

        layout.addPerspectiveShortcut(PERSPECTIVE_ID);

        layout.addShowViewShortcut("org.aldaza.axiom.plugin.extras.sampleView");
    }
}
