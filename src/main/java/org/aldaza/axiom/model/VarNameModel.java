package org.aldaza.axiom.model;

import org.aldaza.common.Messages;

/**
 * A variable of the axiom. One VarNameModel is shared by all the models that stand for the same
 * variable, so a rename reaches all of them.
 */
public class VarNameModel extends AbstractModel {

    private static final long serialVersionUID = 200512242100L;

    public static final String ID_PROPERTY_VARNAME = "ID_PROPERTY_VARNAME";
    public static final String ID_PROPERTY_EXISTS_FLAG = "ID_PROPERTY_EXISTS_FLAG";

    /**
     * Thrown when a variable name cannot be used.
     */
    public static class VarNameException extends Exception {
        private static final long serialVersionUID = 200512242100L;

        public VarNameException(String message) {
            super(message);
        }
    }

    /**
     * Shows the message of the exception to the user.
     */
    public static void showWarning(VarNameException ex) {
        Messages.showWarning(ex.getMessage());
    }

    private VarNameList list = null;
    private String name = null;
    private boolean existsFlag = false;

    /**
     * Creates a variable and registers it in the list.
     * @param list the variable names of the axiom.
     * @param prefix the name to use when it is free; otherwise a number is appended to it.
     */
    public VarNameModel(VarNameList list, String prefix) {
        this.list = list;
        // The name is made unique before this model joins the list, so it is never compared with
        // itself.
        this.name = list.createUniqueName(prefix);
        list.add(this);
    }

    /**
     * @return the variable name, without "?".
     */
    public String getName() {
        return name;
    }

    /**
     * Renames the variable.
     * @throws VarNameException when the name is empty or used by another variable.
     */
    public void setName(String newName) throws VarNameException {
        if (newName == null || newName.trim().length() == 0) {
            throw new VarNameException("The variable name cannot be empty.");
        }
        // Surrounding spaces are dropped before the name is compared and stored.
        newName = newName.trim();
        // Renaming to the current name does nothing. Without this check, isFree would find this
        // very model and reject its own name.
        if (newName.equals(name)) {
            return;
        }
        // The name is checked against all variables of the axiom, not only those of the same
        // holder.
        if (!list.isFree(newName)) {
            throw new VarNameException("The variable name ?" + newName + " is already used.");
        }
        String oldName = name;
        name = newName;
        // The event is fired only when the name really changes and has passed both checks.
        firePropertyChange(ID_PROPERTY_VARNAME, oldName, newName);
    }

    /**
     * @return true when the variable is existentially quantified.
     */
    public boolean getExistsFlag() {
        return existsFlag;
    }

    public void setExistsFlag(boolean existsFlag) {
        boolean oldFlag = this.existsFlag;
        this.existsFlag = existsFlag;
        firePropertyChange(ID_PROPERTY_EXISTS_FLAG, new Boolean(oldFlag), new Boolean(existsFlag));
    }
}
