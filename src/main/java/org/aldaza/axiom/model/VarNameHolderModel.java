package org.aldaza.axiom.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * A model that stands for a variable of the axiom. Several holders may share one VarNameModel;
 * the name and exists-flag changes of that model are passed on to the listeners of each holder.
 */
public abstract class VarNameHolderModel extends ModelWithConnections {

    private static final long serialVersionUID = 200512242100L;

    public static final String ID_PROPERTY_VARNAME_MODEL = "ID_PROPERTY_VARNAME_MODEL";

    private static final String[] EXISTS_FLAG_VALUES = { "no", "yes" };

    /**
     * The variable of this model, or null when it has none (an unrefined attribute or parameter).
     */
    private VarNameModel varNameModel = null;

    /**
     * Passes the events of the VarNameModel on. It is not saved and is registered again when the
     * model is read back.
     */
    private transient PropertyChangeListener varNameListener = null;

    /**
     * @param contents the AxiomContentsModel to which this model belongs.
     */
    public VarNameHolderModel(AxiomContentsModel contents) {
        super(contents);
    }

    /**
     * The listener is created lazily because the transient field is null after the model is read
     * back. Adding and removing must use this same instance, or the removal would not find it.
     */
    private PropertyChangeListener getVarNameListener() {
        if (varNameListener == null) {
            varNameListener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    String propName = evt.getPropertyName();
                    // Only name and exists-flag changes are passed on, and under the same property
                    // names, so listeners of the holder react as if the holder itself changed.
                    if (VarNameModel.ID_PROPERTY_VARNAME.equals(propName)
                            || VarNameModel.ID_PROPERTY_EXISTS_FLAG.equals(propName)) {
                        firePropertyChange(propName, evt.getOldValue(), evt.getNewValue());
                    }
                }
            };
        }
        return varNameListener;
    }

    /**
     * @return the variable of this model, or null.
     */
    public VarNameModel getVarNameModel() {
        return varNameModel;
    }

    /**
     * Sets the variable of this model; null removes it.
     */
    public void setVarNameModel(VarNameModel newVarNameModel) {
        VarNameModel oldVarNameModel = this.varNameModel;
        // The listener moves from the old variable to the new one, so a holder never follows two
        // variables at once.
        if (oldVarNameModel != null) {
            oldVarNameModel.removePropertyChangeListener(getVarNameListener());
        }
        this.varNameModel = newVarNameModel;
        if (newVarNameModel != null) {
            newVarNameModel.addPropertyChangeListener(getVarNameListener());
        }
        firePropertyChange(ID_PROPERTY_VARNAME_MODEL, oldVarNameModel, newVarNameModel);
    }


    /**********************************************************
     * Implementation of IPropertySource interface
     **********************************************************/

    public IPropertyDescriptor[] createPropertyDescriptors() {
        IPropertyDescriptor[] superDescriptors = super.createPropertyDescriptors();
        // A model without a variable shows no variable rows.
        if (varNameModel == null) {
            return superDescriptors;
        }
        int oldLen = superDescriptors.length;
        // Two rows are added: the name at oldLen and the exists-flag at oldLen + 1.
        IPropertyDescriptor[] descriptors = new IPropertyDescriptor[oldLen + 2];
        System.arraycopy(superDescriptors, 0, descriptors, 0, oldLen);
        descriptors[oldLen + 0] = new TextPropertyDescriptor(VarNameModel.ID_PROPERTY_VARNAME, "Variable");
        descriptors[oldLen + 1] = new ComboBoxPropertyDescriptor(VarNameModel.ID_PROPERTY_EXISTS_FLAG,
                                                                 "Existentially quantified",
                                                                 EXISTS_FLAG_VALUES);
        return descriptors;
    }

    public Object getPropertyValue(Object id) {
        // Without a variable, these ids fall through to the superclass.
        if (varNameModel != null) {
            if (id.equals(VarNameModel.ID_PROPERTY_VARNAME)) {
                return varNameModel.getName();
            } else if (id.equals(VarNameModel.ID_PROPERTY_EXISTS_FLAG)) {
                // The combo box works with the index of the value.
                return new Integer(varNameModel.getExistsFlag() ? 1 : 0);
            }
        }
        return super.getPropertyValue(id);
    }

    public void setPropertyValue(Object id, Object value) {
        if (varNameModel != null) {
            if (id.equals(VarNameModel.ID_PROPERTY_VARNAME)) {
                // A rejected name leaves the variable unchanged and shows a warning instead of
                // throwing into the property sheet.
                try {
                    varNameModel.setName((String) value);
                } catch (VarNameModel.VarNameException ex) {
                    VarNameModel.showWarning(ex);
                }
                // Returning here keeps the variable ids away from the superclass.
                return;
            } else if (id.equals(VarNameModel.ID_PROPERTY_EXISTS_FLAG)) {
                // Index 1 is "yes" in EXISTS_FLAG_VALUES, and any other index clears the flag.
                varNameModel.setExistsFlag(((Integer) value).intValue() == 1);
                return;
            }
        }
        super.setPropertyValue(id, value);
    }


    /**********************************************************
     * Java-standard Serialization interface
     **********************************************************/

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // Listeners are not saved, so the events of the variable are followed again.
        if (varNameModel != null) {
            varNameModel.addPropertyChangeListener(getVarNameListener());
        }
    }
}
