package org.aldaza.axiom.outline;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.IPageSite;
import org.aldaza.axiom.editor.AxiomEditor;
import org.aldaza.axiom.editor.ContextMenuProviderImpl;
import org.aldaza.axiom.outline.editparts.TreeEditPartFactory;
import org.aldaza.common.Util;

/**
 * The tree-based Outline page
 */
public class AxiomTreeOutlinePage extends ContentOutlinePage implements Observer {


	/** The Axiom editor **/
	private AxiomEditor editor = null;
	/** The container for this Outline page **/
	private SashForm sash = null;
	/** Listener for Thumbnail **/
	private DisposeListener disposeListener = null;
	/** The registry that controls the action handlers **/
	private ActionRegistry registry;
	/** The tree viewer for the outline of the model **/
	private TreeViewer treeViewer = null;
	/** The thumbnail view of the graph outline **/
	ScrollableThumbnail thumbnail = null;

	/**
	 * The tree viewer is handed to the superclass and kept here too, so later code can use GEF
	 * tree methods without casting.
	 */
	public AxiomTreeOutlinePage(AxiomEditor editor, ActionRegistry registry) {
		super(new TreeViewer());
		this.treeViewer = (TreeViewer)this.getViewer();
		this.editor = editor;
		this.registry = registry;
	}

	@Override
	public void init(IPageSite pageSite) {
		// The superclass must be initialised before the page site's action bars are used.
		super.init(pageSite);

		// The editor is the one whose outline this is: the platform creates the page before that
		// editor becomes the active one.
		ActionRegistry ar = (ActionRegistry)editor.getAdapter(ActionRegistry.class);
		// hook up the action handlers to the actions
		IActionBars bars = pageSite.getActionBars();
		// Undo, redo and delete are routed to the editor's own actions, so those commands stay
		// active while the outline has focus.
		String id = ActionFactory.UNDO.getId();
		bars.setGlobalActionHandler(id, ar.getAction(id));
		id = ActionFactory.REDO.getId();
		bars.setGlobalActionHandler(id, ar.getAction(id));
		id = ActionFactory.DELETE.getId();
		bars.setGlobalActionHandler(id, ar.getAction(id));
		bars.updateActionBars();
	}

	@Override
	public void createControl(Composite parent) {
		// The sash holds the tree on the left and the thumbnail on the right; getControl returns
		// it instead of the bare tree.
		sash = new SashForm(parent, SWT.HORIZONTAL);
		treeViewer.createControl(sash);
		EditDomain editDomain = (EditDomain) editor.getAdapter(EditDomain.class);
		treeViewer.setEditDomain(editDomain);
		treeViewer.setEditPartFactory(new TreeEditPartFactory());
		treeViewer.setContents(editor.getContents().getAxiomContentsModel());

		// add for selection synchronisation between outline and graphical views
		SelectionSynchronizer synchronizer = (SelectionSynchronizer) editor.getAdapter(SelectionSynchronizer.class);
		// Registering with the editor's synchronizer keeps selection matched between outline and
		// diagram; dispose must remove it again.
		synchronizer.addViewer(this.treeViewer);

		// refresh the outline after model changes
		editor.getContents().addObserver(this);

		// Expansion needs the contents set above, otherwise the tree has no items.
		expandTree();
		// --- thumbnail view of the graph structure ---
		Canvas canvas = new Canvas(sash, SWT.BORDER);
		LightweightSystem lws = new LightweightSystem(canvas);
		GraphicalViewer gv = (GraphicalViewer)editor.getAdapter(GraphicalViewer.class);
		ScalableRootEditPart rootEP = (ScalableRootEditPart)gv.getRootEditPart();
		// The thumbnail follows the graphical viewer's viewport and draws only its printable
		// layers.
		thumbnail = new ScrollableThumbnail((Viewport)rootEP.getFigure());
		thumbnail.setSource(rootEP
				.getLayer("Printable Layers"));
		lws.setContents(thumbnail);
		// Releases the thumbnail when the diagram control goes away, even while this page stays
		// open.
		disposeListener = new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (thumbnail != null) {
					thumbnail.deactivate();
					thumbnail = null;
				}
			}
		};
		gv.getControl().addDisposeListener(disposeListener);

		// create content menu for the Outline page
		ContextMenuProvider contextMenuProvider = new ContextMenuProviderImpl(registry,gv);
		treeViewer.setContextMenu(contextMenuProvider);
	}

	/**
	 * The sash is returned so the outline view manages both panes.
	 */
	public Control getControl() {
		return sash;
	}

	@Override
	public void dispose() {
		// Undoes what createControl registered, so the closed page no longer gets selection or
		// model updates.
		SelectionSynchronizer synchronizer = (SelectionSynchronizer) editor.getAdapter(SelectionSynchronizer.class);
		synchronizer.removeViewer(treeViewer);

		editor.getContents().deleteObserver(this);
		GraphicalViewer gv = (GraphicalViewer)editor.getAdapter(GraphicalViewer.class);
		Control control = gv.getControl();
		// The listener is only removed while the diagram control is still alive; a disposed
		// control cannot be asked to remove it.
		if (control != null && !control.isDisposed())
			control.removeDisposeListener(disposeListener);
		// The thumbnail stops following the diagram that stays open.
		if (thumbnail != null) {
			thumbnail.deactivate();
			thumbnail = null;
		}
		super.dispose();
	}

	/** Fully expands the outline tree,
	 *  starting from its first root item.
	 */
	private void expandTree(){
		Tree tree = (Tree)treeViewer.getControl();
		// An empty tree is left untouched; only the first root item is expanded.
		if(tree.getItems().length > 0)
			Util.ExpandFullyTreeItem(tree.getItems()[0], true);
	}

	/**
	 * Called on every model change: resetting the same contents rebuilds the tree, which then has
	 * to be expanded again.
	 */
	public void update(Observable o, Object arg) {
		treeViewer.setContents(treeViewer.getContents());
		expandTree();
	}

}
