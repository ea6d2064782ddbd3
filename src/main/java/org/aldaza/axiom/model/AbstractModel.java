package org.aldaza.axiom.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Base of every model of the diagram. It keeps the layout constraint, notifies listeners of
 * property changes and serves the Properties view.
 */
public abstract class AbstractModel implements Serializable, IPropertySource {

    /**
     * Saved diagrams are read back by Java serialization, so changing this value stops files
     * written with the old value from loading.
     */
    private static final long serialVersionUID = 200512242100L;

    public static final String ID_PROPERTY_CONSTRAINT = "ID_PROPERTY_CONSTRAINT";

    /**
     * Listeners are not saved. The support is made on first use, because field initialisers do
     * not run when a model is read back.
     */
    private transient PropertyChangeSupport listeners = null;

    /**
     * The layout constraint (a Rectangle for the nodes of the diagram), or null.
     */
    private Object constraint = null;

    public AbstractModel() {
    }

    private PropertyChangeSupport getListeners() {
        if (listeners == null) {
            listeners = new PropertyChangeSupport(this);
        }
        return listeners;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        getListeners().addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        getListeners().removePropertyChangeListener(listener);
    }

    protected void firePropertyChange(String propName, Object oldValue, Object newValue) {
        // PropertyChangeSupport drops the event when the old and new values are equal and not
        // null.
        getListeners().firePropertyChange(propName, oldValue, newValue);
    }

    /**
     * @return the layout constraint, or null when none was set.
     */
    public Object getConstraint() {
        return constraint;
    }

    /**
     * Sets the layout constraint and notifies the edit part.
     */
    public void setConstraint(Object constraint) {
        this.constraint = constraint;
        // The old value is null, so the event is fired even when the same rectangle is set again.
        firePropertyChange(ID_PROPERTY_CONSTRAINT, null, constraint);
    }


    /**********************************************************
     * Implementation of IPropertySource interface
     **********************************************************/

    public Object getEditableValue() {
        // The model itself is the value the Properties view edits.
        return this;
    }

    public IPropertyDescriptor[] getPropertyDescriptors() {
        // Calls the overridable method on every request, so the descriptors are never cached here.
        return createPropertyDescriptors();
    }

    /**
     * Subclasses extend the list of their superclass.
     */
    public IPropertyDescriptor[] createPropertyDescriptors() {
        return new IPropertyDescriptor[0];
    }

    public Object getPropertyValue(Object id) {
        return null;
    }

    public boolean isPropertySet(Object id) {
        return false;
    }

    public void resetPropertyValue(Object id) {
    }

    public void setPropertyValue(Object id, Object value) {
    }
}
