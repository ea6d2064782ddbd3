/*
 * A GEF connection-creation tool whose connections are new ManhattanConnectionModel objects made
 * by one shared SimpleFactory. The palette's Entry builds it with the no-argument constructor and
 * the usual click-to-start flow. The other constructor installs the tool on the current axiom
 * editor's viewer and edit domain, then fakes a button-1 press so a connection starts from a given
 * edit part without a click. updateTargetUnderMouse puts that part in place of the hovered one
 * once, on the first target update.
 */
package org.aldaza.axiom.editor;

import org.eclipse.draw2d.Cursors;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.jface.resource.ImageDescriptor;
import org.aldaza.axiom.model.ManhattanConnectionModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;

public class AxiomConnectionTool extends ConnectionCreationTool {
	
	/**
	 * Shared by every instance; each created connection is a fresh ManhattanConnectionModel.
	 */
	private static final SimpleFactory CONNECTION_FACTORY = new SimpleFactory(ManhattanConnectionModel.class);
	public AxiomConnectionTool() {
        super(CONNECTION_FACTORY);
    	// After one connection the tool unloads itself, and the NO cursor shows wherever a
    	// connection is not allowed.
    	setUnloadWhenFinished(true);
    	setDisabledCursor(Cursors.NO);
    }
	
	private EditPart autoSource = null;
	private boolean overrideClickedPart = false;
	public AxiomConnectionTool(EditPart autoSource) {
		this();
		
		AxiomEditor editor = AxiomEditorPlugin.getAxiomEditor();
		GraphicalViewer viewer = (GraphicalViewer)editor.getAdapter(GraphicalViewer.class);
		this.setViewer(viewer);
		EditDomain editDomain = (EditDomain)editor.getAdapter(EditDomain.class);
		editDomain.setActiveTool(this);
		this.autoSource = autoSource;
		overrideClickedPart = true;
		// The simulated press makes the tool look up its target; since overrideClickedPart is now
		// true, updateTargetUnderMouse reports autoSource instead of whatever lies under the
		// pointer.
		handleButtonDown(1);
	}
    
	protected boolean updateTargetUnderMouse() {
        boolean changed = super.updateTargetUnderMouse();

        // Cleared after one use, so later mouse moves pick targets normally; the returned flag
        // still reflects only the superclass lookup.
        if(overrideClickedPart) {
	        setTargetEditPart(autoSource);
	        overrideClickedPart = false;
        }
        
        return changed;
    }
	
    public static class Entry extends ConnectionCreationToolEntry {
        public Entry(String label, String shortDesc, ImageDescriptor iconSmall, ImageDescriptor iconLarge) {
            // No template is needed because the tool carries its own factory.
            super(label, shortDesc, null /* no template */, iconSmall, iconLarge);
        }
        public Tool createTool() {
            return new AxiomConnectionTool();
        }
    }
    
}
