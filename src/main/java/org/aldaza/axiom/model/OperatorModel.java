package org.aldaza.axiom.model;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.aldaza.common.Messages;

/**
 * Represents an operator: OR, AND or NOT.
 */
public class OperatorModel extends ModelWithConnections {

    private static final long serialVersionUID = 200512242100L;

    // Property IDs
    public static final String ID_PROPERTY_OPERATOR_TYPE = "ID_PROPERTY_OPERATOR_TYPE";

    /**
     * The order must match the OPERATOR_ constants, because those values index this array and the
     * combo box.
     */
    private static final String[] OPERATORS = {
        "OR",
        "AND",
        "NOT",
    };
    // Note: Operator types are used as indices of this array.
    public static final int OPERATOR_OR = 0;
    public static final int OPERATOR_AND = 1;
    public static final int OPERATOR_NOT = 2;


    /**
     * This default remains if the constructor is given an invalid type, since the setter rejects
     * it.
     */
    private int operatorType = OPERATOR_OR;

    /**
     * @param operatorType : selected operator type
     */
    public OperatorModel(AxiomContentsModel contents, int operatorType) {
        super(contents);
        // Use setter for validation.
        setOperatorType(operatorType);
    }


    /**
     * Returns the current operator type as a string.
     */
    public String getOperatorTypeAsString() {
        // The setter guarantees this is always a valid index.
        return OPERATORS[operatorType];
    }

    /**
     * Returns a string of operator indicated by operatorType.
     * @param operatorType - operator Type
     */
    static public String getOperatorTypeAsString(int operatorType) {
        // There is no range check here. An out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        return OPERATORS[operatorType];
    }

    /**
     * Returns the current operator type.
     */
    public int getOperatorType() {
        return this.operatorType;
    }

    /**
     * @param operatorType - operatorType to be set
     */
    public void setOperatorType(int operatorType) {
        if (operatorType >= 0 && operatorType < OPERATORS.length) {
            this.operatorType = operatorType;
            // The old value is passed as null, so the event fires even when the type has not
            // changed.
            firePropertyChange(ID_PROPERTY_OPERATOR_TYPE, null, new Integer(operatorType));
        } else {
            // An invalid value leaves the current type unchanged. Only an error message is shown.
            Messages.showError("Invalid operator type: " + operatorType);
        }
    }


    /**********************************************************
     * Implementation of IPropertySource interface
     **********************************************************/

    public IPropertyDescriptor[] createPropertyDescriptors() {
        IPropertyDescriptor[] descriptors = new IPropertyDescriptor[1];
        // The combo box exchanges the selected index as an Integer, which lines up with the
        // operator constants.
        descriptors[0] = new ComboBoxPropertyDescriptor(ID_PROPERTY_OPERATOR_TYPE,
                                                        "Operator type",
                                                        OPERATORS);
        return descriptors;
    }

    public Object getPropertyValue(Object id) {
        if (id.equals(ID_PROPERTY_OPERATOR_TYPE)) {
            return new Integer(operatorType);
        }
        return null; // Unknown property ID.
    }

    public void setPropertyValue(Object id, Object value) {
        if (id.equals(ID_PROPERTY_OPERATOR_TYPE)) {
            // value must be an Integer index. The setter still checks its range.
            setOperatorType(((Integer) value).intValue());
        }
    }


    /********************************************************
     * @return the parent of this operator.
     */
    public ModelWithConnections getParent() {
        List<ModelWithConnections> parents = listGrafParents();
        // Only the first parent is returned. Any others are ignored.
        if (parents.size() > 0) { // Only the first parent is returned.
            return parents.get(0);
        }
        return null;
    }


    /********************************************************
     * @return a list of connected operands
     */
    public List<ModelWithConnections> listOperands() {
        return listGrafChildren();
    }

    /********************************************************
     * @return true ... if model has enough operands,
     * returns false ... if model does not have enough operands
     */
    public boolean hasEnoughOperands() {
        // && binds tighter than ||, so this means (AND or OR with at least 2 operands) or (NOT
        // with exactly 1). For example, NOT with 2 operands gives false.
        if ((   operatorType == OPERATOR_AND
             || operatorType == OPERATOR_OR) && listOperands().size() >= 2 ||
            operatorType == OPERATOR_NOT && listOperands().size() == 1) {
            return true;
        }
        return false;
    }


    /**********************************************************
     * Implementation of AbstractModel's abstract methods
     **********************************************************/

    /** set the constraint
     *  with the size left to be determined automatically (-1 x -1)
     *  @param constraint : Rectangle
     */
    public void setConstraint(Object constraint) {
        Rectangle newRect = (Rectangle) constraint;
        // The caller's rectangle is changed in place, and the size is always automatic regardless
        // of what was passed.
        newRect.setSize(-1, -1);
        super.setConstraint(newRect);
    }

}
