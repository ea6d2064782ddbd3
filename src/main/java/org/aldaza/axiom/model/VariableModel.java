package org.aldaza.axiom.model;

import org.aldaza.ontology.shells.AttributeShell;
import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.ontology.Concept;

/**
 * A variable that is a member of a concept: "{@code ?x memberOf C}".
 * It holds one attribute model per attribute of the concept, inherited ones included.
 */
public class VariableModel extends MemberOfModel implements RefinableListHolder {

    private static final long serialVersionUID = 200512242100L;

    private AttributeListModel attributeList = null;

    /**
     * @param contents the ContentsModel to which this model belongs to.
     * @param concept the concept of the variable.
     */
    public VariableModel(AxiomContentsModel contents, Concept concept) {
        super(contents, concept);

        attributeList = new AttributeListModel(this);
        // Inherited attributes are included, in the order that listAttributesRecursive returns
        // them.
        for (AttributeShell attrInfo : OntologyShell.listAttributesRecursive(concept)) {
            attributeList.addChild(new AttributeModel(contents, attrInfo));
        }
    }

    /**
     * @return the list of attributes of this variable.
     */
    public AttributeListModel getRefinableList() {
        return attributeList;
    }
}
