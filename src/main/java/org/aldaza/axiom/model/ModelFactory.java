package org.aldaza.axiom.model;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.requests.CreationFactory;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Messages;
import org.aldaza.common.Util;
import org.aldaza.ontology.shells.ParameterShell;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Relation;
import org.wsmo.common.exception.SynchronisationException;

/**
 * ModelFactory is a CreationFactory that determines which model to create,
 * when an OntologyElement is dragged from a GUI tree to an AxiomBoard.
 *
 */
public class ModelFactory implements CreationFactory {

    /**
     * This exception may be thrown from createXxx() methods.
     */
    public class ImportedElementException extends Exception {
        /**
         * The message is shown to the user as a warning by getNewObject.
         */
        private static final long serialVersionUID = 200509271500L;

        public ImportedElementException(String message) {
            super(message);
        }
    }

    private AxiomContentsModel contents = null;
    /**
     * The seed stays set after getNewObject, so a later call without setSeed rebuilds from the
     * same element.
     */
    private OntologyElement seed = null;

    /**
     * @param contents the contents model that belongs to.
     */
    public ModelFactory(AxiomContentsModel contents) {
        this.contents = contents;
    }

    /**
     * Sets the seed to be converted to a model.
     * The seed is an OntologyElement, such as Relation, or Concept.
     * @param seed seed object that will be converted to a model.
     */
    public void setSeed(OntologyElement seed) {
        this.seed = seed;
    }

    /*
     * @see org.eclipse.gef.requests.CreationFactory#getObjectType()
     */
    public Object getObjectType() {
        // No type is reported, because the result depends on the seed's runtime class.
        return null; // Unknown
    }

    /*
     * Creates a model object out from the drop seed.
     * The seed may be an Instance, Concept, or Relation.
     * @see org.eclipse.gef.requests.CreationFactory#getNewObject()
     */
    public Object getNewObject() {
        try {
            // If the element is a Concept, create var or valueInstance.
            if (seed instanceof Concept) {
                Concept concept = (Concept) seed;
                // Value-type concepts become value instances. All other concepts become variables.
                if (Util.isValueType(concept)) {
                    return createValueInstance(concept);
                } else {
                    return createVariable(concept);
                }
            }
            // If the element is a Instance of some concept, create nonvalueInstance.
            else if (seed instanceof Instance && !((Instance) seed).listConcepts().isEmpty()) {
                Instance instance = (Instance) seed;
                // Use the first concept in the concept list.
                Concept parent = (Concept) instance.listConcepts().iterator().next();
                // Only ImportedElementException is caught, so a SynchronisationException
                // propagates to the caller.
                return createInstance(instance, parent);
            }
            // If the element is a Relation, create relation.
            else if (seed instanceof Relation) {
                return createRelation((Relation) seed);
            } else {
                Messages.showWarning("Cannot add this object directly to the axiom.");
            }
        } catch (ImportedElementException ex) {
           Messages.showWarning(ex.getMessage());
        }
        // null means nothing was created, and callers must check for it.
        return null;
    }


    private VariableModel createVariable(Concept concept) throws ImportedElementException {
        // If the concept is not defined locally, try its definition elsewhere.
        Concept definition = (Concept) AxiomEditorPlugin.ontoStore.findDefinition(concept);
        if (definition == null) {
            // Try to jump to the definition for imported concept.
            definition = (Concept) AxiomEditorPlugin.ontoLoader.jumpToDefinition(concept);
            if (definition == null) {
                throw new ImportedElementException(
                    "Cannot find the definition of this concept. " +
                    "The ontology in which it is defined is missing.");
            }
        }

        return new VariableModel(contents, definition);
    }

    private RelationModel createRelation(Relation relation) throws ImportedElementException {
        // If the relation is not defined locally, stop processing.
        relation = (Relation) AxiomEditorPlugin.ontoStore.findDefinition(relation);
        if (relation == null) {
            throw new ImportedElementException("Cannot use relations defined in imported ontologies.");
        }

        return new RelationModel(contents, relation);
    }

    private InstanceModel createInstance(Instance instance, Concept parent)
        throws SynchronisationException, ImportedElementException {
        // If the instance is not defined locally, stop processing.
        instance = (Instance) AxiomEditorPlugin.ontoStore.findDefinition(instance);
        if (instance == null) {
            throw new ImportedElementException("Cannot use instances defined in imported ontologies.");
        }

        return new InstanceModel(contents, instance, parent);
    }

    private ValueInstanceModel createValueInstance(Concept concept)
        throws SynchronisationException, ImportedElementException {
        // If the concept is not defined locally, stop processing.
        concept = (Concept) AxiomEditorPlugin.ontoStore.findDefinition(concept);
        if (concept == null) {
            throw new ImportedElementException("Cannot use instances whose types are defined in imported ontologies.");
        }

        return new ValueInstanceModel(contents, concept);
    }


    /**
     * Creates a model for the given seed, and sets random location.
     * When a dropped element is dropped from GUI tree to AxiomBoard,
     * this factory method is called.
     */
    public ModelWithConnections createAxiomElement(OntologyElement forSeed) {
        setSeed(forSeed);
        // Every create method returns a ModelWithConnections subtype, and a null result passes
        // through the cast.
        ModelWithConnections model = (ModelWithConnections) getNewObject();
        if (model == null) {
            return null;
        }

        Point location = Util.getRandomLocation();
        // A size of -1 x -1 asks for automatic sizing. A subclass's setConstraint may adjust it
        // further.
        model.setConstraint(new Rectangle(location.x, location.y, -1, -1));
        return model;
    }


    /**
     * Creates a model for the relation that owns the given parameter.
     */
    public RelationModel createRelation(ParameterShell paramInfo) {
        Relation relation = paramInfo.getParameter().getRelation();
        // This is null when the relation is defined in an imported ontology.
        return (RelationModel) createAxiomElement(relation);
    }


    /**
     * Creates an operator model with the specified operator type.
     * When location is NULL, creates it at random location.
     */
    public OperatorModel createOperator(int operatorType, Point location) {
        OperatorModel model = new OperatorModel(contents, operatorType);
        if (location == null) {
            location = Util.getRandomLocation();
        }
        model.setConstraint(new Rectangle(location.x, location.y, -1, -1));
        return model;
    }
}
