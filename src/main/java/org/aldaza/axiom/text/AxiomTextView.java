/*
 * Shows the WSML serialization of what the active Axiom editor is editing in a read-only text box,
 * with one page per editor part as PageBookView manages them. For an Axiom editor, doCreatePage
 * builds an OutlinePage whose GEF viewer holds a root edit part and a contents edit part wrapping
 * the editor's contents. The contents part writes the serialized text into the viewer's Text
 * control. Other parts get no page, so the default message page shows for them. The toolbar's save
 * action reads the current page's text through OutlinePage.getText.
 */
package org.aldaza.axiom.text;

import java.util.Collection;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer.Conditional;
import org.eclipse.gef.ui.parts.AbstractEditPartViewer;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.MessagePage;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.PageBookView;
import org.aldaza.axiom.editor.AxiomEditor;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.text.actions.SaveAxiomTextAction;
import org.aldaza.axiom.text.editparts.AxiomTextContentsEditPart;
import org.aldaza.axiom.text.editparts.AxiomTextRootEditPart;

public class AxiomTextView extends PageBookView {
	
	public static class OutlinePage extends ContentOutlinePage {

		private AxiomEditor editor = null;

		/**
		 * The Viewer is built here, but its Text control exists only after createControl runs.
		 */
		public OutlinePage(AxiomEditor editor) {
			super(new Viewer());
			this.editor = editor;
		}

		@Override
		public void createControl(Composite parent) {
			// The superclass creates the viewer's Text control first, so the edit domain and
			// contents set afterwards have a control to write into.
			super.createControl(parent);
			Viewer viewer = 
				(Viewer) getViewer();
			EditDomain editDomain = 
				(EditDomain)editor.getAdapter(EditDomain.class);
			viewer.setEditDomain(editDomain);
			EditPart contents = new AxiomTextContentsEditPart(editor.getContents());
			viewer.setContents(contents);
		}

		/**
		 * Returns null when the viewer or its control has not been created yet.
		 */
		public String getText() {
			String result = null;
			Viewer localViewer = (Viewer)getViewer();
			if( localViewer != null ) {
				Text textControl = (Text)localViewer.getControl();
				if( textControl != null ) {
					result = textControl.getText();
				}
			}
			return result;
		}
	}
	
	private static class Viewer extends AbstractEditPartViewer {
		public Viewer() {
			AxiomTextRootEditPart rootEditPart = new AxiomTextRootEditPart();
			setRootEditPart(rootEditPart);
		}
		/**
		 * A read-only, wrapping, multi-line text; the edit parts later look this control up and
		 * cast it to Text.
		 */
		public Control createControl(Composite parent) {			
			Text text = new Text(parent,
					SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY | SWT.MULTI | SWT.WRAP);
			text.setBackground(ColorConstants.listBackground);
			setControl(text);
			return text;
		}
		
		/**
		 * No hit-testing: this viewer has no graphical edit parts to find at a point.
		 */
		public EditPart findObjectAtExcluding(Point pt, Collection exclude, Conditional condition) {
			return null;
		}

	}

	public static final String VIEW_ID = "org.aldaza.axiom.text.axiomTextView";

	@Override
	protected IPage createDefaultPage(PageBook book) { 
		MessagePage page = new MessagePage();
		initPage(page);
		page.createControl(book);
		page.setMessage("Axiom text not available");
		return page;
	}

	@Override
	protected PageRec doCreatePage(IWorkbenchPart part) {

		// Returning null leaves this part without a page, so the default message page is shown for
		// it.
		if (!(part instanceof AxiomEditor)) return null;
		
		OutlinePage page = new OutlinePage((AxiomEditor)part);

		initPage(page);
		page.createControl(getPageBook());
		return new PageRec(part, page);
	}

	@Override
	protected void doDestroyPage(IWorkbenchPart part, PageRec pageRecord) {
		pageRecord.page.dispose();
		pageRecord.dispose();
	}

	@Override
	protected IWorkbenchPart getBootstrapPart() {
	    // The plug-in's current Axiom editor seeds the first page when the view opens.
	    return AxiomEditorPlugin.getAxiomEditor();
	}

	@Override
	protected boolean isImportant(IWorkbenchPart part) {
		// Any editor counts, so switching to a non-Axiom editor also switches this view, to the
		// default page.
		return part instanceof IEditorPart;
	}

	/**
	 * Adds the save action to the view's toolbar.
	 */
	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		IToolBarManager toolbar = site.getActionBars().getToolBarManager();
		toolbar.add(new SaveAxiomTextAction(this));
		site.getActionBars().updateActionBars();
}
}
