package org.aldaza.axiom.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of relation parameters.
 */
public class ParameterListModel extends RefinableListModel {

    private static final long serialVersionUID = 200510291900L;

    /**
     * @param owner the relation whose parameters are held by this instance.
     */
    public ParameterListModel(RelationModel owner) {
        super(owner);
    }


    /**
     * Returns a list of models which are associated to each parameter.
     * 
     *   For a refined param, returns its refining model.
     *   Otherwise, returns the parameter model itself.
     */
    public List<ModelWithConnections> listRefiningModels() {
        List<ModelWithConnections> result = new ArrayList<ModelWithConnections>();
        // There is one entry per parameter, in the order of the children.
        for (int i=0; i < getChildren().size(); i++) {
            ParameterModel paramModel = (ParameterModel) getChildren().get(i); 
            ModelWithConnections refinement = paramModel.getRefiningModel();
            if (refinement == null) {
                // An unrefined parameter stands for itself.
                refinement = paramModel;
            }
            result.add(refinement);
        }
        return result;
    }
    
    
    /**
     * Returns one parameter whose refining model is the deepest in the connection graph.
     * Returns null when no parameter has a refining model of known depth.
     */
    public ParameterModel getDeepestParameter() {
        // Starting at -1 means a depth of UNKNOWN_DEPTH never wins. On a tie the first parameter
        // is kept.
        int maxDepth = -1;
        ParameterModel result = null;
    
        Set<ModelWithConnections> visited = new HashSet<ModelWithConnections>();   // For storage that would be reused.
        for (int i=0; i < getChildren().size(); i++) {
            ParameterModel param = (ParameterModel) getChildren().get(i);
            ModelWithConnections refiningModel = param.getRefiningModel();
            if (refiningModel != null) {
                // Clearing is needed so that nodes visited for the previous parameter do not cut
                // this search short.
                visited.clear();
                // Paths that run back through the owner relation give UNKNOWN_DEPTH and are not
                // counted.
                visited.add(getOwner());   // Exclude the owner relation from the depth search.
                int depth = refiningModel.findGrafDepth(visited);
                if (depth > maxDepth) {
                    maxDepth = depth;
                    result = param;
                }
            }
        }
    
        return result;
    }
}
