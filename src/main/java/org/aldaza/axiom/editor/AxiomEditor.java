/*
 * A GEF graphical editor for axioms, hosted in WSMOEditor. init registers command-stack and
 * workbench selection listeners and the actions, then fills AxiomEditorContents from a new, file
 * or WSMOStudio input. createPartControl then builds and configures the scrolling viewer and shows
 * the contents model. Action ids sit in three lists, refreshed after command-stack changes,
 * selection changes while this is the active editor, and property changes. Saving writes to the
 * loaded file, to the WSMOStudio model through the superclass, or to a path from a shared dialog;
 * dirtiness always comes from the command stack.
 */
package org.aldaza.axiom.editor;

import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.AlignmentAction;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.actions.PrintAction;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.SaveAction;
import org.eclipse.gef.ui.actions.SelectAllAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.aldaza.axiom.editor.actions.ConnectToExistingAction;
import org.aldaza.axiom.editor.actions.RenameAction;
import org.aldaza.axiom.editor.actions.connections.InsertOperatorAndAction;
import org.aldaza.axiom.editor.actions.connections.InsertOperatorNotAction;
import org.aldaza.axiom.editor.actions.connections.InsertOperatorOrAction;
import org.aldaza.axiom.editor.actions.contents.CreateInstanceAction;
import org.aldaza.axiom.editor.actions.contents.CreateOperatorAndAction;
import org.aldaza.axiom.editor.actions.contents.CreateOperatorNotAction;
import org.aldaza.axiom.editor.actions.contents.CreateOperatorOrAction;
import org.aldaza.axiom.editor.actions.contents.CreateRelationAction;
import org.aldaza.axiom.editor.actions.contents.CreateVariableAction;
import org.aldaza.axiom.editor.actions.memberofs.InvolveInNewRelationAction;
import org.aldaza.axiom.editor.actions.ontology.LocateInOntoViewAction;
import org.aldaza.axiom.editor.actions.ontology.LocateTypeInOntoViewAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandCustomTypeComplexInstanceAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandCustomTypeValueInstanceAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandCustomTypeVariableAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandDefaultTypeValueInstanceAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandDefaultTypeVariableAction;
import org.aldaza.axiom.editor.actions.operators.AddOperandRelationAction;
import org.aldaza.axiom.editor.actions.refinables.AdditionalAttributeValueAction;
import org.aldaza.axiom.editor.actions.refinables.RefineAndInvolveInRelationAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByCustomTypeComplexInstanceAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByCustomTypeValueInstanceAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByCustomTypeVariableAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByDefaultTypeValueInstanceAction;
import org.aldaza.axiom.editor.actions.refinables.RefineByDefaultTypeVariableAction;
import org.aldaza.axiom.editor.actions.visual.BringToFrontAction;
import org.aldaza.axiom.editor.actions.visual.HideUnusedAttributes;
import org.aldaza.axiom.editor.actions.visual.SendToBackAction;
import org.aldaza.axiom.editor.editparts.AxiomContentsEditPart;
import org.aldaza.axiom.editor.editparts.AxiomEditPartFactory;
import org.aldaza.axiom.editor.inputs.NewEditorInput;
import org.aldaza.axiom.editor.inputs.PathEditorInput;
import org.aldaza.axiom.outline.AxiomTreeOutlinePage;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Messages;
import org.wsmostudio.ui.editors.WSMOEditor;
import org.wsmostudio.ui.editors.WSMOEditorInput;
import org.wsmostudio.ui.editors.model.AxiomModel;

/**
 * The graphical editor for axioms.
 */
public class AxiomEditor extends WSMOEditor implements CommandStackListener, ISelectionListener {
	
	public static final String EDITOR_ID = "org.aldaza.axiom.editor.axiomEditor";

	private EditDomain editDomain;
	private GraphicalViewer graphicalViewer;
	private ActionRegistry actionRegistry;
	/**
	 * Ids added through addAction; refreshed when the workbench selection changes.
	 */
	private List<String> selectionActions;
	/**
	 * Undo, redo and save; refreshed after every command-stack change.
	 */
	private List<String> stackActions;
	/**
	 * Holds only the save action's id; refreshed on each firePropertyChange.
	 */
	private List<String> propertyActions;
	/**
	 * Handed out through getAdapter so other viewers can share selection with the graphical
	 * viewer.
	 */
	private SelectionSynchronizer synchronizer;
	/**
	 * Holds the axiom model together with where it came from, either a file path or a studio
	 * model, which doSave uses to choose a target.
	 */
	private AxiomEditorContents contents;
	
	/**
	 * Everything is created eagerly, so init, createActions and getAdapter find non-null fields
	 * before any control exists.
	 */
	public AxiomEditor() {
	    editDomain = new AxiomEditDomain(this);
	    graphicalViewer = new ScrollingGraphicalViewer();
		actionRegistry = new ActionRegistry();
		selectionActions = new ArrayList<String>();
		stackActions = new ArrayList<String>();
		propertyActions = new ArrayList<String>();
		synchronizer = new SelectionSynchronizer();
		contents = new AxiomEditorContents();
	}
	
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Site and input come first because getSite() and the input are used by every step below.
		setSite(site);
		setInput(input);
		// Both listeners are removed again in dispose.
		editDomain.getCommandStack().addCommandStackListener(this);
		getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(this);
		
		// Actions exist before createPartControl, where the context menu provider is given this
		// registry.
		createActions();
		initEditorContents(input);
		
		// When the input gives no contents model, an empty one is set up so the part stays
		// consistent until it is closed, once the workbench has finished opening it.
		if (contents.getAxiomContentsModel()!=null) {
			// The input name is now the title, as getTitle returns it.
			firePropertyChange(IWorkbenchPart.PROP_TITLE);
		} else {
			contents.initEmpty(input.getName());
			site.getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					// Passing false closes without a save prompt for the placeholder empty
					// contents.
					getSite().getPage().closeEditor(AxiomEditor.this, false);
				}
			});
		}
	}
	
	private void initEditorContents(IEditorInput input) throws PartInitException {
		// Each branch fills contents from one input kind. Any other kind, or a WSMOEditorInput
		// without an AxiomModel adapter, makes init fail with PartInitException.
		if (input instanceof NewEditorInput) {
			// initialize a new empty ontology
			contents.initEmpty(input.getName());
		} else if (input instanceof IPathEditorInput) {
			// load a previously saved ontology from file
			contents.initFromFile(((IPathEditorInput)input).getPath());
		} else if (input instanceof WSMOEditorInput) {
			// load an ontology opened from WSMOStudio's Navigator
			AxiomModel studioModel = (AxiomModel)input.getAdapter(AxiomModel.class);
			if (studioModel != null) {
				contents.initFromStudio(studioModel);
			} else {
				throw new PartInitException("This WSMOEditorInput does not support AxiomModels.");	
			}
		} else {
			throw new PartInitException("Unexpected editor input "+input.getClass().getName());
		}
	}
	
	public void dispose() {
		// Listeners go first, so no stack or selection event reaches the editor while it is being
		// torn down.
		getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(this);
		editDomain.getCommandStack().removeCommandStackListener(this);
		// Reset the active tool so it does not outlive this editor instance.
		editDomain.setActiveTool(null); 
		// Disposes every action registered in createActions and configureZoomManager.
		actionRegistry.dispose();
		super.dispose();
	}
	
	public void createPartControl(Composite parent) {
		graphicalViewer.createControl(parent);
		configureGraphicalViewer();
		// Joining the edit domain routes this viewer's mouse and key events to the active tool,
		// including AxiomEditDomain's double-click handling.
		editDomain.addViewer(graphicalViewer);
		synchronizer.addViewer(graphicalViewer);
		getSite().setSelectionProvider(graphicalViewer);
		// Set last, because the root edit part and the edit part factory must already be installed
		// before the model is turned into edit parts.
		graphicalViewer.setContents(contents.getAxiomContentsModel());
	}

	/**
	 * Configures the graphical viewer of this editor.
	 */
	protected void configureGraphicalViewer() {
		graphicalViewer.getControl().setBackground(ColorConstants.listBackground);
		// getAdapter casts the root to ScalableRootEditPart and GraphicalEditPart, so replacing
		// this root type breaks the ZoomManager and IFigure lookups.
		ScalableRootEditPart rootEditPart = new ScalableRootEditPart();
		graphicalViewer.setRootEditPart(rootEditPart);
		configureZoomManager(rootEditPart);
		graphicalViewer.setEditPartFactory(new AxiomEditPartFactory());
		ContextMenuProvider cmProvider = new ContextMenuProviderImpl(actionRegistry, graphicalViewer);
		graphicalViewer.setContextMenu(cmProvider);
		graphicalViewer.addDropTargetListener(new OntologyTransferDropTargetListener(graphicalViewer));
	}
	
	private void configureZoomManager(ScalableRootEditPart rootEditPart) {
		ZoomManager manager = rootEditPart.getZoomManager();
		// Scale factors where 1.0 is actual size; zoom in and zoom out step through them in order,
		// for example from 1.0 to 1.5 and back.
		double[] zoomLevels = new double[] {0.25, 0.5, 0.75, 1.0, 1.5, 2.0, 2.5, 3.0, 4.0, 5.0, 10.0, 20.0};
		manager.setZoomLevels(zoomLevels);
		ArrayList<String> zoomContributions = new ArrayList<String>();
		// These extra choices fit the diagram to the viewport instead of using a fixed factor.
		zoomContributions.add(ZoomManager.FIT_ALL);
		zoomContributions.add(ZoomManager.FIT_HEIGHT);
		zoomContributions.add(ZoomManager.FIT_WIDTH);
		manager.setZoomLevelContributions(zoomContributions);
		// Registered directly rather than through addAction, so selection changes do not refresh
		// them.
		actionRegistry.registerAction(new ZoomInAction(manager));
		actionRegistry.registerAction(new ZoomOutAction(manager));
	}
	
	public AxiomEditorContents getContents() {
		return contents;
	}

	public String getTitle() {
		IEditorInput input = getEditorInput();
		// Before setInput there is no input, so the superclass title is used.
		if (input==null) {
			return super.getTitle();
		} else {
			return input.getName();
		}
	}
	
	public AxiomContentsEditPart getAxiomContentsEditPart() {
		// The cast relies on AxiomEditPartFactory making an AxiomContentsEditPart for the contents
		// model.
		return ((AxiomContentsEditPart)graphicalViewer.getContents());
	}
	
	/**
	 * Actions added here are re-evaluated on each selection change through selectionActions.
	 */
	private void addAction(IAction action) {
		actionRegistry.registerAction(action);
		selectionActions.add(action.getId());
	}

	/**
	 * Create actions.
	 */
	protected void createActions() {
		IAction action;
		// Select-all and print sit in no update list, so this editor never refreshes them.
		actionRegistry.registerAction(new SelectAllAction(this));
		actionRegistry.registerAction(new PrintAction(this));

		action = new UndoAction(this);
		actionRegistry.registerAction(action);
		stackActions.add(action.getId());
		
		action = new RedoAction(this);
		actionRegistry.registerAction(action);
		stackActions.add(action.getId());
		
		action = new SaveAction(this);
		// Save starts disabled. It is in both stackActions and propertyActions, so it is
		// re-evaluated after every command and every property change.
		action.setEnabled(false);
		actionRegistry.registerAction(action);
		stackActions.add(action.getId());
		updateActions(stackActions);

		// action still refers to the save action here, so propertyActions ends up holding only its
		// id.
		propertyActions.add(action.getId());
		updateActions(propertyActions);
		
		addAction(new DeleteAction(this));
		addAction(new HideUnusedAttributes(this));
		addAction(new BringToFrontAction(this));
		addAction(new SendToBackAction(this));
		addAction(new RenameAction(this));
		
		addAction(new CreateVariableAction(this));
		addAction(new CreateInstanceAction(this));
		addAction(new CreateRelationAction(this));
		addAction(new CreateOperatorOrAction(this));
		addAction(new CreateOperatorAndAction(this));
		addAction(new CreateOperatorNotAction(this));
		addAction(new InsertOperatorAndAction(this));
		addAction(new InsertOperatorOrAction(this));
		addAction(new InsertOperatorNotAction(this));
		addAction(new RefineByDefaultTypeVariableAction(this));
		addAction(new RefineByDefaultTypeValueInstanceAction(this));
		addAction(new RefineByCustomTypeVariableAction(this));
		addAction(new RefineByCustomTypeValueInstanceAction(this));
		addAction(new RefineByCustomTypeComplexInstanceAction(this));
		addAction(new RefineAndInvolveInRelationAction(this));
		addAction(new AdditionalAttributeValueAction(this));
		addAction(new AddOperandDefaultTypeVariableAction(this));
		addAction(new AddOperandDefaultTypeValueInstanceAction(this));
		addAction(new AddOperandCustomTypeVariableAction(this));
		addAction(new AddOperandCustomTypeValueInstanceAction(this));
		addAction(new AddOperandCustomTypeComplexInstanceAction(this));
		addAction(new AddOperandRelationAction(this));
		addAction(new InvolveInNewRelationAction(this));
		addAction(new ConnectToExistingAction(this));
		addAction(new LocateInOntoViewAction(this));  
		addAction(new LocateTypeInOntoViewAction(this));
		addAction(new RenameAction(this));
		// The cast selects the AlignmentAction constructor that takes a workbench part; each of
		// the six actions aligns to a different edge or centre.
		addAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.LEFT));
		addAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.CENTER));
		addAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.RIGHT));
		addAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.TOP));
		addAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.MIDDLE));
		addAction(new AlignmentAction((IWorkbenchPart)this, PositionConstants.BOTTOM));
	
		// A single refresh makes enablement match the selection at startup.
		updateActions(selectionActions);
	}
	
	public Object getAdapter(Class type) {
		if (type == IPropertySheetPage.class) {
			// Each request builds a new page. Its root entry runs property edits through the
			// command stack, so they are undoable and make the editor dirty.
			PropertySheetPage propPage = new PropertySheetPage();
			propPage.setRootEntry(
					new UndoablePropertySheetEntry(editDomain.getCommandStack()));
			return propPage;
		} else if (type == IContentOutlinePage.class) {
			// A new outline page on each request, sharing this editor's action registry.
			return new AxiomTreeOutlinePage(this, actionRegistry);
		} else if (type == GraphicalViewer.class) {
			return graphicalViewer;
		} else if (type == EditPart.class) {
			return graphicalViewer.getRootEditPart();
		} else if (type == IFigure.class) {
			return ((GraphicalEditPart)graphicalViewer.getRootEditPart()).getFigure();
		} else if (type == ZoomManager.class) {
			return ((ScalableRootEditPart)graphicalViewer.getRootEditPart()).getZoomManager();
		} else if (type == EditDomain.class) {
			return editDomain;
		} else if (type == CommandStack.class) {
			return editDomain.getCommandStack();
		} else if (type == SelectionSynchronizer.class) {
			return synchronizer;
		} else if (type == ActionRegistry.class) {
			return actionRegistry;
		} else {
			// Other adapter types are resolved by WSMOEditor.
			return super.getAdapter(type);
		}
	}
	
	/**
	 * Saves the contents to the file they were loaded from, or to the
	 * WSMOStudio model they came from; otherwise asks for a new file
	 * via <tt>doSaveAs()</tt>.
	 */
	public void doSave(IProgressMonitor monitor) {
		// A file path takes priority, even when a studio model is also present.
		if (contents.getFilePath() != null) {
			if (contents.saveToFile(contents.getFilePath())) {
				// Marking the save location makes isDirty() false until the next command; this
				// happens only when the write succeeded.
				editDomain.getCommandStack().markSaveLocation();
				notifyDirty();
			}
		} else if (contents.getStudioModel() != null) {
			super.doSave(monitor);
		} else {
			// Contents with neither a file nor a studio model are sent to the Save As dialog.
			doSaveAs();
		}
		// Nothing was saved (Save As cancelled or a failed write): a save on closing keeps the editor.
		if (monitor != null && isDirty()) {
			monitor.setCanceled(true);
		}
	}
	
	/**
	 * Overriden method of WSMOEditor to save modified contents to its WSMOStudio model.
	 */
	protected void doTryToSave() throws Exception {
		contents.saveToStudio();
	}
	
	/**
	 * Save the current ontology to a new ontology file.
	 */
	public void doSaveAs() {
		FileDialog dialog = getSaveAsDialog();
		String fileName = dialog.open();
		// A null name means the dialog was cancelled: nothing is written and the editor stays
		// dirty.
		if (fileName == null) return;
		if (new File(fileName).exists()) { // ask for confirmation
			// Declining the replace question aborts before any write.
			if (!Messages.showQuestion(fileName + " already exists.\nDo you want to replace it?")) return;
		}
		
		IPath oldPath = contents.getFilePath();
		IPath newPath = new Path(fileName);
		// If saveToFile returns false, the input, title and command stack are left as they were.
		if (contents.saveToFile(newPath)) {
			editDomain.getCommandStack().markSaveLocation();
			notifyDirty();
			// The input is replaced only for a new path. A first save of new contents (oldPath
			// null) always switches to a PathEditorInput, while re-saving to the same file only
			// clears the dirty state.
			if (!newPath.equals(oldPath)) {
				setInput(new PathEditorInput(newPath));
				// Both notifications also pass through the firePropertyChange override, which
				// refreshes the save action.
				firePropertyChange(IEditorPart.PROP_INPUT);
				firePropertyChange(IWorkbenchPart.PROP_TITLE);
			}
		}
	}

	/**
	 * The "Save as..." action is allowed for this editor.
	 */
	public boolean isSaveAsAllowed() {
		return true;
	}
	
	/**
	 * Update from an external source
	 */
	protected void updateFromModel() {
		Messages.showInformation("TODO: AxiomEditor.updateFromModel()");
	}

	/**
	 * @see org.eclipse.ui.ISaveablePart#isDirty()
	 */
	public boolean isDirty() {
		// Dirty means the stack has moved from its save location; doSave, doSaveAs and
		// commandStackChanged reset it with markSaveLocation.
		return editDomain.getCommandStack().isDirty();
	}
	
	public void setFocus() {
		super.setFocus();
		graphicalViewer.getControl().setFocus();
	}
	
	// Flag to indicate if the command stack listener is in the changing state, 
	// to prevent this method to be re-entered.
	boolean stackChanging = false;
	public void commandStackChanged(EventObject event) {
		// markSaveLocation below notifies stack listeners again, so without this flag the method
		// would re-enter itself.
		if (stackChanging) return;
		stackChanging = true;
		
		try {
			contents.setChanged();
			// For studio-backed contents every command at once becomes the save location, so
			// isDirty() stays false for them.
			if (contents.getStudioModel() != null) {
				editDomain.getCommandStack().markSaveLocation();
			}
			notifyDirty();
			updateActions(stackActions);
		} finally {
			// Reset in finally, so an exception does not leave all later stack events ignored.
			stackChanging = false;
		}
	}
	
	protected void firePropertyChange(int property) {
		// Every property change, such as title, input or dirty state, re-evaluates the save
		// action.
		super.firePropertyChange(property);
		updateActions(propertyActions);
	}

	/**
	 * Updates the selected actions
	 * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart, 
	 * org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Selection events arrive from the whole workbench window; only the active editor
		// refreshes its actions.
		if (this.equals(getSite().getPage().getActiveEditor())) {
			updateActions(selectionActions);
		}
	}

	/**
	 * Updates the specified actions.
	 */
	private void updateActions(List<String> actionIds) {
		for (String id : actionIds) {
			IAction action = actionRegistry.getAction(id);
			// Only UpdateAction instances are refreshed; an id with no registered action yields
			// null and is skipped.
			if (action instanceof UpdateAction) {
				((UpdateAction)action).update();
			}
		}
	}
	
	/**
	 * One dialog is kept for all editors in a static field; its shell comes from the active window
	 * at first use, and again once that window is closed.
	 */
	private static FileDialog saveAsDialog = null; 
	
	private static FileDialog getSaveAsDialog() {
		// Recreated when missing or when its parent shell is disposed, e.g. after the window that
		// first opened it was closed.
		if (saveAsDialog == null || saveAsDialog.getParent().isDisposed()) {
			saveAsDialog = new FileDialog(
					AxiomEditorPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.SAVE);
			saveAsDialog.setText("Save file as...");
			// Names and extensions pair up by index, so "Axioms (*.axiom)" filters on "*.axiom".
			saveAsDialog.setFilterNames(new String[] { "Axioms (*.axiom)", "All files (*.*)"});
			saveAsDialog.setFilterExtensions(new String[] { "*.axiom", "*.*"});
		}
		return saveAsDialog;
	}
	
}
