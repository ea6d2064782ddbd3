package org.aldaza.axiom.model;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;
import org.omwg.ontology.Concept;

/**
 * A variable bound to a data value: "{@code ?x memberOf _integer and ?x = 18}".
 * The concept is the data type; the value is kept as text.
 */
public class ValueInstanceModel extends MemberOfModel {

    private static final long serialVersionUID = 200512242100L;

    /**
     * This one id links the descriptor, getPropertyValue and setPropertyValue.
     */
    public static final String ID_PROPERTY_VALUE = "ID_PROPERTY_VALUE";

    /**
     * The value as text, or null when none was given.
     */
    private String value = null;

    /**
     * @param contents the ContentsModel to which this model belongs to.
     * @param dataType the concept of the data type of the value.
     */
    public ValueInstanceModel(AxiomContentsModel contents, Concept dataType) {
        super(contents, dataType);
    }

    /**
     * @return the value as text, or null.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        String oldValue = this.value;
        this.value = value;
        firePropertyChange(ID_PROPERTY_VALUE, oldValue, value);
    }


    /**********************************************************
     * Implementation of IPropertySource interface
     **********************************************************/

    public IPropertyDescriptor[] createPropertyDescriptors() {
        // The value row is appended after the inherited rows, which keep their order.
        IPropertyDescriptor[] superDescriptors = super.createPropertyDescriptors();
        int oldLen = superDescriptors.length;
        IPropertyDescriptor[] descriptors = new IPropertyDescriptor[oldLen + 1];
        System.arraycopy(superDescriptors, 0, descriptors, 0, oldLen);
        // The new row goes at index oldLen, one past the last inherited row.
        descriptors[oldLen + 0] = new TextPropertyDescriptor(ID_PROPERTY_VALUE, "Value");
        return descriptors;
    }

    public Object getPropertyValue(Object propName) {
        if (propName.equals(ID_PROPERTY_VALUE)) {
            // The text cell editor needs a string.
            return value != null ? value : "";
        } else return super.getPropertyValue(propName);
    }

    public void setPropertyValue(Object propName, Object newValue) {
        if (propName.equals(ID_PROPERTY_VALUE)) {
            // A text descriptor hands back a String, so this cast holds for edits made in the
            // property sheet.
            setValue((String) newValue);
        } else super.setPropertyValue(propName, newValue);
    }
}
