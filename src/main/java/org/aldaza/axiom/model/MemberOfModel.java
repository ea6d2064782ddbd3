package org.aldaza.axiom.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.RestorationException;
import org.omwg.ontology.Concept;
import org.wsmo.common.Identifier;

/**
 * A MemberOfModel represents a "{@code memberOf}" binary predicate.
 * A MemberOfModel is associated with a Concept that represents "{@code C}".
 */
public class MemberOfModel extends VarNameHolderModel implements Compactable {

    private static final long serialVersionUID = 200512242100L;

    public static final String ID_PROPERTY_TYPE = "ID_PROPERTY_TYPE";

    private transient Concept concept = null;

    private boolean isCompact = false;
    private Dimension expandedWidth = null;

    /**
     * @param concept concept object which this model is holding.
     */
    public MemberOfModel(AxiomContentsModel contents, Concept concept) {
        super(contents);
        this.concept = concept;

        // The concept's local name seeds the variable name, drawn from the name list shared by the
        // whole contents model.
        String prefix = Util.getLocalName(concept);
        setVarNameModel(new VarNameModel(contents.getVarNameList(), prefix));
    }

    /**
     * Gets the concept this model is holding.
     */
    public Concept getConcept() {
        return concept;
    }

    /**********************************************************
     * Implementation of IPropertySource interface
     **********************************************************/

    public IPropertyDescriptor[] createPropertyDescriptors() {
        IPropertyDescriptor[] superDescriptors = super.createPropertyDescriptors();
        int oldLen = superDescriptors.length;
        // The list is one slot longer, so the Type entry goes after the inherited descriptors and
        // their positions stay the same.
        IPropertyDescriptor[] descriptors = new IPropertyDescriptor[oldLen + 1];
        System.arraycopy(superDescriptors, 0, descriptors, 0, oldLen);
        descriptors[oldLen + 0] = new PropertyDescriptor(ID_PROPERTY_TYPE, "Type");
        return descriptors;
    }

    public Object getPropertyValue(Object propName) {
        if (propName.equals(ID_PROPERTY_TYPE)) {
            // The prefixed name is looked up in the store on each read rather than cached.
            return AxiomEditorPlugin.ontoStore.getPrefixedName(concept);
        } else return super.getPropertyValue(propName);
    }


    /**********************************************************
     * Implementation of AbstractModel's abstract methods
     **********************************************************/

    /**
     *  Set compact size when isCompact is true
     *  @param constraint : Rectangle
     */
    public void setConstraint(Object constraint) {
        // The rectangle passed in is changed in place, so the caller's object also gets the
        // adjusted size.
        Rectangle newRect = (Rectangle) constraint;
        if (!isCompact()) {
            // A height of -1 leaves the height to be worked out automatically but keeps the width
            // the caller chose.
            newRect.height = -1;
        } else {
            newRect.setSize(COMPACT_SIZE);
        }
        super.setConstraint(newRect);
    }

    /**
     * @see org.aldaza.axiom.model.Compactable#isCompact()
     */
    public boolean isCompact() {
        return isCompact;
    }

    /**
     * @see org.aldaza.axiom.model.Compactable#setCompact(boolean)
     */
    public void setCompact(boolean isCompact) {
        boolean oldIsCompact = this.isCompact;
        // The field must change before recalculateConstraint, because that method calls
        // setConstraint, which reads isCompact() to choose the size.
        this.isCompact = isCompact;

        // When compacting, the size from before compaction is kept here. When expanding, it is
        // restored and then cleared to null.
        expandedWidth = recalculateConstraint(this, this.isCompact, expandedWidth);

        firePropertyChange("ID_PROPERTY_COMPACT", new Boolean(oldIsCompact), new Boolean(isCompact));
    }


    /**
     * Calculates the new constraint and sets it to the given model.
     * Returns a Dimension to be set into expandedWidth of this model.
     *   isCompact  expandedWidth  result          new size
     *   ---------  -------------  --------------  ---------------
     *   true       *              current size    COMPACT_SIZE
     *   false      null           null            100 x -1
     *   false      dim            null            dim
     *      ( * is don't care. )
     */
    protected static Dimension recalculateConstraint(ModelWithConnections model, boolean isCompact, Dimension expandedWidth) {
        Rectangle oldRect = (Rectangle) model.getConstraint();
        // With no constraint, null is returned, so any stored expanded size is dropped.
        if (oldRect == null) {
            // Model has no constraint yet.
            return null;
        }

        Dimension newSize= null;
        Dimension result = null;

        if (isCompact) {
            newSize = COMPACT_SIZE;
            result = oldRect.getSize();

        } else {
            if (expandedWidth != null) {
                newSize = expandedWidth;
            } else {
                newSize = new Dimension(100, -1);
            }
            result = null;
        }

        // The center stays fixed. For example, center (200,150) with size 100 x -1 gives top-left
        // (150,150), because -(-1)/2 is 0 in integer division.
        Point topLeft = oldRect.getCenter().getTranslated(-newSize.width/2, -newSize.height/2);
        // setConstraint is virtual, so an override (such as the one here) may still change the
        // size that was just computed.
        model.setConstraint(new Rectangle(topLeft, newSize));

        return result;
    }


    public List<RelationModel> listChildRelations() {
        List result = new ArrayList<RelationModel>();

        // The casts below assume that a ParameterModel parent is owned by a ParameterListModel,
        // which is in turn owned by a RelationModel.
        List parents = listGrafParents();
        for (int i=0; i < parents.size(); i++) {
            if (!(parents.get(i) instanceof ParameterModel)) {
                continue;
            }
            ParameterModel param = (ParameterModel) parents.get(i);
            ParameterListModel paramList = (ParameterListModel) param.getOwner();
            RelationModel relation = (RelationModel) paramList.getOwner();

            // A relation which is fixed in the expression is not a child relation.
            if (relation.isFixedInExpression()) {
                continue;
            }

            // Only a relation whose deepest parameter is refined by this model is a child relation.
            ParameterModel deepest = paramList.getDeepestParameter();
            if (deepest == null || deepest.getRefiningModel() != this) {
                continue;
            }

            result.add(relation);
        }

        return result;
    }


    /**********************************************************
     * Java-standard Serialization interface
     **********************************************************/

    /*
     * The concept is transient, so its identifier is persisted
     * instead and the concept is looked up again on restore.
     */

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Only the identifier is written. concept must be non-null when saving.
        out.writeObject(concept.getIdentifier());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        // Restore the concept.
        Identifier conceptId = (Identifier) in.readObject();
        // The store must already hold the defining ontology when a saved axiom is loaded.
        concept = (Concept) AxiomEditorPlugin.ontoStore.findDefinition(conceptId, Concept.class);

        if (concept == null) {
            // Loading fails here instead of leaving a model with a null concept.
            throw new RestorationException("Concept " + conceptId + " not found.");
        }
    }
}
