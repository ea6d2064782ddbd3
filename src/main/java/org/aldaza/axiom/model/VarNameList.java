package org.aldaza.axiom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The variable names of one axiom. Each name appears once; a VarNameModel registers itself here
 * when it is created.
 */
public class VarNameList implements Serializable, Iterable<VarNameModel> {

    private static final long serialVersionUID = 200512242100L;

    private List<VarNameModel> varNames = new ArrayList<VarNameModel>();

    /**
     * @return the model with the given name (without "?"), or null.
     */
    public VarNameModel get(String name) {
        for (VarNameModel varName : varNames) {
            // Names are compared exactly, so the comparison is case-sensitive.
            if (varName.getName().equals(name)) {
                return varName;
            }
        }
        return null;
    }

    /**
     * @return true when no model in the list has the given name.
     */
    boolean isFree(String name) {
        return get(name) == null;
    }

    /**
     * Returns the prefix when it is free, otherwise the prefix followed by the first number that
     * gives a free name (Person, Person1, Person2, ...).
     */
    String createUniqueName(String prefix) {
        // A null or empty prefix falls back to "x", so the result is never empty.
        if (prefix == null || prefix.length() == 0) {
            prefix = "x";
        }
        if (isFree(prefix)) {
            return prefix;
        }
        // For example, with Person and Person1 taken, Person2 is returned.
        int i = 1;
        while (!isFree(prefix + i)) {
            i++;
        }
        return prefix + i;
    }

    void add(VarNameModel varName) {
        // A model that is already in the list is not added a second time.
        if (!varNames.contains(varName)) {
            varNames.add(varName);
        }
    }

    /**
     * Iterates over the models in the order they were created.
     */
    public Iterator<VarNameModel> iterator() {
        return varNames.iterator();
    }
}
