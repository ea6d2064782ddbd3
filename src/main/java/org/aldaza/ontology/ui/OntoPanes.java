/*
 * Keeps one tab per ontology of an OntoStore, each tab holding an OntoPane built with the shared
 * OntoFilter. setOntoStore rebuilds every tab at once, so setOntoFilter has to be called before
 * it. A pane whose tree turns out empty is disposed and gets no tab. Selection, property-source,
 * navigation and refresh calls go to the pane of the selected or matching tab.
 */
package org.aldaza.ontology.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.views.properties.IPropertySource;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.OntoStore;
import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.ontology.OntologyElement;

public class OntoPanes extends Composite {
	private TabFolder tabFolder = null;
	private OntoStore ontoStore = null;

	private OntoFilter ontoFilter = null;

	public OntoPanes(Composite parent) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		tabFolder = new TabFolder(this, SWT.TOP);
		// The font is created here and disposed with this composite.
		final Font tabFont = new Font(null, "Arial", 9, SWT.BOLD);
		tabFolder.setFont(tabFont);
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				tabFont.dispose();
			}
		});
	}

	/**
	 * Existing tabs are closed before new ones are made. The null that createPane returns for
	 * empty panes is ignored.
	 */
	private void createPanes() {
		closePanes();
        OntologyShell[] ontologies = ontoStore.listOntologies();
        for (int i = 0; i < ontologies.length; i++) {
            createPane(ontologies[i]);
        }
	}

	private void closePanes() {
		TabItem[] items = tabFolder.getItems();
		for (int i = 0; i < items.length; i++) {
			// Disposing a tab leaves its pane alive, so the pane is disposed too.
			items[i].getControl().dispose();
			items[i].dispose();
		}
	}

	/**
	 * Returns null, and adds no tab, when the pane has nothing under its concept or relation
	 * roots. Otherwise the new tab is appended and selected.
	 */
	public OntoPane createPane(OntologyShell ontology) {
		final OntoPane ontoPane = new OntoPane(tabFolder);
		ontoPane.setOntology(ontology, ontoFilter);
        if (ontoPane.isEmpty()) {
            ontoPane.dispose();
            return null;
        } else {
    		TabItem ontoTab = new TabItem(tabFolder, SWT.NONE);
    		ontoTab.setText(ontology.getPrefix());
    		ontoTab.setControl(ontoPane);
            tabFolder.setSelection(tabFolder.getItemCount() - 1);
            // GTK sizes a new page only later, so the pane is laid out over the client area then.
            tabFolder.getDisplay().asyncExec(new Runnable() {
                public void run() {
                    // The isDisposed check skips a pane that was disposed before this runnable
                    // ran, for example by a later closePanes.
                    if (!ontoPane.isDisposed()) ontoPane.setBounds(tabFolder.getClientArea());
                }
            });
    		return ontoPane;
        }
	}

	/**
	 * An index of -1 means no tab is selected. Every tab control is an OntoPane, which the cast
	 * relies on.
	 */
	public Object getSelection() {
		int index = tabFolder.getSelectionIndex();
        if (index >= 0) {
        	TabItem item = tabFolder.getItems()[index];
        	OntoPane ontoPane = (OntoPane) item.getControl();
            return ontoPane.getSelection();
        } else {
            return null;
		}
	}
    
    /**
     * Returns the property source of the current tab's ontology, not of the element selected in
     * its tree.
     */
    public IPropertySource getSelectionPropertiesSource() {
        int index = tabFolder.getSelectionIndex();
        if (index >= 0) {
            TabItem item = tabFolder.getItems()[index];
            OntoPane ontoPane = (OntoPane) item.getControl();
            return ontoPane.getOntology().getPropertySource();
        } else {
            return null;
        }
    }
	
	/**
	 * The owning shell is matched by identity. Nothing happens if the store knows no owner, or if
	 * the owner's pane was dropped as empty.
	 */
	public void jumpToElement(OntologyElement element) {
        OntologyShell ao = ontoStore.getOntologyContaining(element);
        if (ao == null) {
            return;
        }
        TabItem[] items = tabFolder.getItems();
        for (int i = 0; i < items.length; i++) {
            OntoPane ontoPane = (OntoPane) items[i].getControl();
            if (ao == ontoPane.getOntology()) {
            	tabFolder.setSelection(i);
            	ontoPane.jumpToElement(element);
                break;
            }
        }
    }
	
	/**
	 * Each pane must have a concept root, because OntoPane.updateAllConcepts clears it without a
	 * null check.
	 */
	public void updateAllConcepts() {
        TabItem[] items = tabFolder.getItems();
        for (int i = 0; i < items.length; i++) {
            OntoPane ontoPane = (OntoPane) items[i].getControl();
            ontoPane.updateAllConcepts();
        }
	}
	
    public boolean isEmpty() {
        if (tabFolder.getTabList().length == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    public OntoFilter getOntoFilter() {
		return ontoFilter;
	}

	public void setOntoFilter(OntoFilter ontoFilter) {
		this.ontoFilter = ontoFilter;
	}

	public OntoStore getOntoStore() {
		return ontoStore;
	}
	
	/**
	 * Rebuilds all tabs straight away, using the filter that is set at that moment.
	 */
	public void setOntoStore(OntoStore ontoStore) {
		this.ontoStore = ontoStore;
		createPanes();
	}
}
