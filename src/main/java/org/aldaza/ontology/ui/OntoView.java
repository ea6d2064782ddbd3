/*
 * An abstract Eclipse view that shows ontologies in panes and follows events from the store its
 * subclass supplies. init adds an open-ontology toolbar action and registers the view with the
 * store, and dispose unregisters it. createPartControl builds the panes, hands them the filter and
 * store, and makes the view the site's selection provider. Store events either jump the panes to
 * an element or add a pane for a new ontology.
 */
package org.aldaza.ontology.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySource;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.OntoLoader;
import org.aldaza.ontology.OntoStore;
import org.aldaza.ontology.actions.OpenOntologyAction;
import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.ontology.OntologyElement;

public abstract class OntoView extends ViewPart implements PropertyChangeListener, ISelectionProvider {

    private OntoFilter ontoFilter = new OntoFilter(true);
    /**
     * Null until createPartControl runs, and setFocus, propertyChange and getAdapter all
     * dereference it.
     */
    private OntoPanes ontoPanes = null;
    private List<ISelectionChangedListener> listeners = new LinkedList<ISelectionChangedListener>();

    public OntoView() {
    }

    /**
     * @see ViewPart#init(IViewSite)
     */
    public void init(IViewSite site) throws PartInitException {
        super.init(site);

        IToolBarManager toolbar = site.getActionBars().getToolBarManager();
        toolbar.add(new OpenOntologyAction(this));
        site.getActionBars().updateActionBars();

        // The view receives store events from this point on, and dispose removes this same
        // registration.
        getOntoStore().addListener(this);
    }

    /**
     * Finish the initialization of the view after its
     * construction by the Eclipse platform.
     * @see ViewPart#createPartControl(Composite)
     */
    public void createPartControl(Composite parent) {
        parent.setLayout(new FillLayout());

        ontoPanes = createOntoPanes(parent);
        // Filter and store are set after the overridable factory returns, so panes supplied by a
        // subclass still get both.
        ontoPanes.setOntoFilter(ontoFilter);
        ontoPanes.setOntoStore(getOntoStore());

        // Lets the workbench read getSelection below, which is how property sheets reach
        // getAdapter.
        getViewSite().setSelectionProvider(this);
    }


    /**
     * Give the ontology panes the focus.
     */
    public void setFocus() {
        ontoPanes.setFocus();
    }

    /**
     * Remove listeners.
     * @see ViewPart#dispose()
     */
    public void dispose() {
        // Unregistering before super.dispose stops the store from calling propertyChange on a
        // disposed view.
        getOntoStore().removeListener(this);
        super.dispose();
    }


    public void propertyChange(PropertyChangeEvent event) {
        // Events are told apart by property name, and the new value is cast to the type that name
        // carries, so a mismatched value throws ClassCastException; other names are ignored.
        if (event.getPropertyName().equals(OntoStore.JUMP_TO_ELEMENT)) {
            OntologyElement element = (OntologyElement) event.getNewValue();
            ontoPanes.jumpToElement(element);
        } else if (event.getPropertyName().equals(OntoStore.ADD_ONTOLOGY)) {
            OntologyShell ontology = (OntologyShell) event.getNewValue();
            ontoPanes.createPane(ontology);
            // After the new pane is created, concepts are refreshed across all panes, not only the
            // new one.
            ontoPanes.updateAllConcepts();
        }
    }

    // Abstract

    public abstract OntoLoader getOntoLoader();

    public abstract OntoStore getOntoStore();

    // Protected

    protected OntoPanes createOntoPanes(Composite parent) {
        return new OntoPanes(parent);
    }

    public Object getAdapter(Class adapter) {
        // Property sheets get the panes' current selection source, and every other adapter request
        // goes to ViewPart.
        if(adapter.equals(IPropertySource.class)){
            return ontoPanes.getSelectionPropertiesSource();
        }
        else{
            return super.getAdapter(adapter);
        }
    }

	public ISelection getSelection() {
		// The selection always wraps the view itself, so consumers reach pane details through
		// getAdapter.
		return new StructuredSelection(this);
	}

	public void setSelection(ISelection selection) {

	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		this.listeners.remove(listener);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// indexOf compares with equals, so a listener equal to one already held is not added
		// twice.
		if(this.listeners.indexOf(listener) == -1)
			this.listeners.add(listener);
	}
}
