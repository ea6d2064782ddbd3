package org.aldaza.axiom.model;

/**
 * The whole diagram of one axiom. This is the object saved in an .axiom file.
 */
public class AxiomContentsModel extends ContainerModel {

    private static final long serialVersionUID = 200512242100L;

    /**
     * The factory is not Serializable; it is made again on first use after loading.
     */
    private transient ModelFactory factory = null;

    /**
     * The variable names of this axiom, shared by all its models.
     */
    private VarNameList varNameList = new VarNameList();

    private AxiomRootModel axiomRoot = null;

    /**
     * Creates an empty diagram holding only the start node.
     * @param axiomName the name of the axiom.
     */
    public AxiomContentsModel(String axiomName) {
        // Added through addChild, so the start node is the first child; the event it fires has no
        // listener yet.
        axiomRoot = new AxiomRootModel(this, axiomName);
        addChild(axiomRoot);
    }

    /**
     * @return the factory that creates models for this diagram.
     */
    public ModelFactory getFactory() {
        if (factory == null) {
            factory = new ModelFactory(this);
        }
        return factory;
    }

    /**
     * @return the list of variable names used in this axiom.
     */
    public VarNameList getVarNameList() {
        return varNameList;
    }

    /**
     * @return the start node of the axiom.
     */
    public AxiomRootModel getAxiomRoot() {
        return axiomRoot;
    }
}
