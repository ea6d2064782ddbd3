/*
 * Drives workbench startup. It picks the initial perspective, gives each window an
 * AxiomWindowAdvisor, registers IDE adapters before startup, and turns on save and restore of
 * workbench state. During initialize it also declares symbolic image names. Each image is loaded
 * from the org.eclipse.ui.ide bundle and bound to its name through the workbench configurer, so
 * plugin.xml entries can refer to the name.
 */
package org.aldaza.axiom.plugin;

import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.ide.IDE;
import org.osgi.framework.Bundle;

/**
 * The WorkbenchAdvisor for the Axiom Editor.
 *
 */
public class AxiomWorkbenchAdvisor extends WorkbenchAdvisor {


	/**
	 * The first window opens in the perspective defined by Perspective.
	 */
	public String getInitialWindowPerspectiveId() {
		return Perspective.PERSPECTIVE_ID;
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new AxiomWindowAdvisor(configurer);
	}

    /**
     * Runs before the workbench starts, so the adapters for workspace resources are in place
     * before any view asks for them.
     */
    public void preStartup() {
        IDE.registerAdapters();
    }

    public void initialize(IWorkbenchConfigurer configurer) {
        super.initialize(configurer);
        // Window layout and open parts are saved on exit and restored on the next start.
        configurer.setSaveAndRestore(true);
        
        // Runs after super.initialize, because the workbench configurer it declares images on is
        // set up there.
        declareWorkbenchImages();
    }


    
 // defines a set of image constants that can be used as symbolic names 
    // in plugin.xml files.
    private void declareWorkbenchImages() {
    	// Every path below is relative to the root of the IDE bundle, not this plugin; for
    	// example, PATH_ELOCALTOOL expands to icons/full/elcl16/.
    	final String ICONS_PATH = "icons/";//$NON-NLS-1$
    	final String PATH_ELOCALTOOL = ICONS_PATH + "full/elcl16/";//$NON-NLS-1$
    	final String PATH_ETOOL = ICONS_PATH + "full/etool16/";//$NON-NLS-1$
    	final String PATH_DTOOL = ICONS_PATH + "full/dtool16/";//$NON-NLS-1$
    	final String PATH_WIZBAN = ICONS_PATH + "full/wizban/";//$NON-NLS-1$
    	
        // All icon files are looked up in this bundle.
        Bundle ideBundle = Platform.getBundle("org.eclipse.ui.ide");
        
        // Project and marker icons are declared shared, while the tool and banner images further
        // down pass false.
        declareWorkbenchImage(ideBundle, "IMG_OBJ_PROJECT", ICONS_PATH + "full/obj16/prj_obj.gif", true); //$NON-NLS-1$
	    declareWorkbenchImage(ideBundle, "IMG_OBJ_PROJECT_CLOSED", ICONS_PATH + "full/obj16/cprj_obj.gif", true); //$NON-NLS-1$
        
	    // PATH_ELOCALTOOL plus the file name gives icons/full/elcl16/gotoobj_tsk.gif.
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_OPEN_MARKER", 
	    		PATH_ELOCALTOOL + "gotoobj_tsk.gif",//$NON-NLS-1$
	    		true);

	    // Each tool image comes in three names: the plain and _HOVER names both use the etool16
	    // file, and _DISABLED uses the file of the same name from dtool16.
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_ETOOL_BUILD_EXEC", 
	    		PATH_ETOOL + "build_exec.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_ETOOL_BUILD_EXEC_HOVER", 
	    		PATH_ETOOL + "build_exec.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_ETOOL_BUILD_EXEC_DISABLED", 
	    		PATH_DTOOL + "build_exec.gif",//$NON-NLS-1$
	    		false);

	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_ETOOL_SEARCH_SRC", 
	    		PATH_ETOOL + "search_src.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_ETOOL_SEARCH_SRC_HOVER", 
	    		PATH_ETOOL + "search_src.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_ETOOL_SEARCH_SRC_DISABLED", 
	    		PATH_DTOOL + "search_src.gif",//$NON-NLS-1$
	    		false);
	    
	    // These two spell out the etool16 folder in full instead of using PATH_ETOOL; the
	    // resulting paths are the same.
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_ETOOL_NEXT_NAV", 
	    		ICONS_PATH + "full/etool16/next_nav.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_ETOOL_PREVIOUS_NAV", 
	    		ICONS_PATH + "full/etool16/prev_nav.gif",//$NON-NLS-1$
	    		false);

	    // Wizard and dialog banners all come from the wizban folder; for example,
	    // IMG_WIZBAN_NEWFILE_WIZ resolves to icons/full/wizban/newfile_wiz.gif.
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_WIZBAN_NEWPRJ_WIZ", 
	    		PATH_WIZBAN + "newprj_wiz.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_WIZBAN_NEWFOLDER_WIZ", 
	    		PATH_WIZBAN + "newfolder_wiz.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_WIZBAN_NEWFILE_WIZ", 
	    		PATH_WIZBAN + "newfile_wiz.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_WIZBAN_IMPORTDIR_WIZ", 
	    		PATH_WIZBAN + "importdir_wiz.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_WIZBAN_IMPORTZIP_WIZ", 
	    		PATH_WIZBAN + "importzip_wiz.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_WIZBAN_EXPORTDIR_WIZ", 
	    		PATH_WIZBAN + "exportdir_wiz.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_WIZBAN_EXPORTZIP_WIZ", 
	    		PATH_WIZBAN + "exportzip_wiz.gif",//$NON-NLS-1$
	    		false);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_WIZBAN_WORKINGSET_WIZ", 
	    		PATH_WIZBAN + "workset_wiz.gif",//$NON-NLS-1$
	    		false);
	 
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_DLGBAN_SAVEAS_DLG", 
	    		PATH_WIZBAN + "saveas_wiz.gif",//$NON-NLS-1$
	    		false);
	    
        declareWorkbenchImage(ideBundle, "IMG_OBJ_PROJECT", ICONS_PATH + "full/obj16/prj_obj.gif", true); //$NON-NLS-1$
	    declareWorkbenchImage(ideBundle, "IMG_OBJ_PROJECT_CLOSED", ICONS_PATH + "full/obj16/cprj_obj.gif", true); //$NON-NLS-1$
        
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_OPEN_MARKER", 
	    		PATH_ELOCALTOOL + "gotoobj_tsk.gif",//$NON-NLS-1$
	    		true);

	    // Task, bookmark and welcome icons all come from obj16 and are declared shared.
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_OBJS_TASK_TSK", 
	    		ICONS_PATH + "full/obj16/taskmrk_tsk.gif",//$NON-NLS-1$
	    		true);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_OBJS_BKMRK_TSK", 
	    		ICONS_PATH + "full/obj16/bkmrk_tsk.gif",//$NON-NLS-1$
	    		true);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_OBJS_COMPLETE_TSK", 
	    		ICONS_PATH + "full/obj16/complete_tsk.gif",//$NON-NLS-1$
	    		true);
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_OBJS_INCOMPLETE_TSK", 
	    		ICONS_PATH + "full/obj16/incomplete_tsk.gif",//$NON-NLS-1$
	    		true);
	    
	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_OBJS_WELCOME_ITEM", 
	    		ICONS_PATH + "full/obj16/welcome_item.gif",//$NON-NLS-1$
	    		true);

	    declareWorkbenchImage(
	    		ideBundle, 
	    		"IMG_OBJS_WELCOME_BANNER", 
	    		ICONS_PATH + "full/obj16/welcome_banner.gif",//$NON-NLS-1$
	    		true);
    }
    
    
	/*
	 * Declares a workbench image.
	 */
	private void declareWorkbenchImage(
			Bundle ideBundle, 
			String symbolicName, 
			String path,
			boolean shared) {
		// The entry is looked up inside the given bundle, so the path must exist in the IDE
		// bundle, not in this plugin.
		URL url = ideBundle.getEntry(path);
		ImageDescriptor desc = ImageDescriptor.createFromURL(url);
		// The flag is passed through unchanged, and marks whether the image is shared or used only
		// by the workbench.
		getWorkbenchConfigurer().declareImage(symbolicName, desc, shared);
	}

}
