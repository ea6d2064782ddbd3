package org.aldaza.axiom.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * The start node of an axiom. Its single outgoing connection leads to the top model of the
 * logical expression.
 */
public class AxiomRootModel extends ModelWithConnections {

    private static final long serialVersionUID = 200512242100L;

    private String axiomName = null;

    /**
     * Non-functional properties of the axiom: IRI strings mapped to string values.
     */
    private Map<String, String> nfps = new LinkedHashMap<String, String>();

    /**
     * @param contents the diagram this start node belongs to.
     * @param axiomName the name of the axiom.
     */
    public AxiomRootModel(AxiomContentsModel contents, String axiomName) {
        super(contents);
        this.axiomName = axiomName;
        // Initial place of the start node: x 20, y 20, 80 wide, 40 high.
        setConstraint(new Rectangle(20, 20, 80, 40));
    }

    /**
     * @return the name of the axiom.
     */
    public String getAxiomName() {
        return axiomName;
    }

    /**
     * @return the non-functional properties of the axiom (String keys and values).
     */
    public Map getNFPs() {
        // The live map, so changes made by callers are kept with the model, in insertion order.
        return nfps;
    }

    /**
     * @return the target of the outgoing connection, or null when there is none.
     */
    public ModelWithConnections getTopModel() {
        List<ModelWithConnections> children = listGrafChildren();
        if (children.size() > 0) {
            // Only the first entry of listGrafChildren is returned; any others are ignored.
            return children.get(0);
        }
        return null;
    }

    /**
     * The start node is the terminal node of every refine chain.
     */
    protected int findGrafDepth(Set<ModelWithConnections> visited) {
        // Returns 0 without using visited, so the search ends here.
        return 0;
    }
}
