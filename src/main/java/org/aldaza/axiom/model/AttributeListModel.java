package org.aldaza.axiom.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of attributes of a variable.
 */
public class AttributeListModel extends RefinableListModel {

    private static final long serialVersionUID = 200510291900L;

    /**
     * @param owner the variable whose attributes are held by this instance.
     */
    public AttributeListModel(VariableModel owner) {
        super(owner);
    }


    /**
     * Returns the models which refine the attributes, in the order of the attributes.
     * Attributes that are not refined are skipped.
     */
    public List<ModelWithConnections> listRefiningModels() {
        List<ModelWithConnections> result = new ArrayList<ModelWithConnections>();
        for (int i=0; i < getChildren().size(); i++) {
            // Every child is cast to AttributeModel; a child of another type throws
            // ClassCastException.
            AttributeModel attrModel = (AttributeModel) getChildren().get(i);
            ModelWithConnections refinement = attrModel.getRefiningModel();
            if (refinement != null) {
                result.add(refinement);
            }
        }
        return result;
    }


    /**
     * Returns the attributes which have a variable name.
     */
    public List listRefinedAttributes() {
        List<AttributeModel> result = new ArrayList<AttributeModel>();
        for (int i=0; i < getChildren().size(); i++) {
            AttributeModel attrModel = (AttributeModel) getChildren().get(i);
            // Only the variable name is checked, so this list need not line up with
            // listRefiningModels.
            if (attrModel.getVarNameModel() != null) {
                result.add(attrModel);
            }
        }
        return result;
    }
}
