package org.aldaza.axiom.model;

/**
 * A model that has a RefinableList (such as ParameterList).
 */
public interface RefinableListHolder {
    /**
     * @return the refinable list which this model holds.
     */
    RefinableListModel getRefinableList();
}
