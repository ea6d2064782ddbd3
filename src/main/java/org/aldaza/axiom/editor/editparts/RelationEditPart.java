/*
 * Shows a relation node labelled with its prefixed relation name. Its single child, the parameter
 * list, is drawn inside the figure's body panel. Compact changes arrive as property events and are
 * applied to the figure. The enabled look follows isFixedInExpression and is refreshed along with
 * the target connections. Deletion goes through a component edit policy, and incoming connections
 * attach near the figure's top.
 */
package org.aldaza.axiom.editor.editparts;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.aldaza.axiom.editor.editpolicies.DeleteRelationEditPolicy;
import org.aldaza.axiom.editor.figures.RatioConnectionAnchor;
import org.aldaza.axiom.editor.figures.RelationFigure;
import org.aldaza.axiom.model.ParameterListModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;

/**
 * RelationModelを表すEditPart。
 * 
 */
public class RelationEditPart extends EditPartWithConnections implements NodeEditPart
{
    @Override
    public void createEditPolicies()
    {
        super.createEditPolicies();
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteRelationEditPolicy() );        
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        RelationModel rm = (RelationModel) getModel();
        
        if( evt.getPropertyName().equals( "ID_PROPERTY_COMPACT" ) ) 
        {
            RelationFigure rf = (RelationFigure) getFigure();
            // setCompact is called only when the model and figure disagree, so a repeated event
            // does not relayout the figure again; the model's constraint is passed along with the
            // flag.
            if (rm.isCompact() != rf.isCompact())
                rf.setCompact(rm.isCompact(), rm.getConstraint());
        }
        else
            super.propertyChange(evt);
    }
 
    public IFigure createFigure()
    {
        RelationModel rm = (RelationModel) getModel();
        String relName = AxiomEditorPlugin.ontoStore.getPrefixedName(rm.getRelation());
        
        return new RelationFigure(relName, rm.isCompact());
    }
    
// 子ノード
//  ParameterListEditPart	→	ParameterListModel

    public List getModelChildren()
    {
        RelationModel rm = (RelationModel) getModel();

        // Exactly one child model, the parameter list, which getParameterList later finds among
        // the created children.
        List<ParameterListModel> list = new ArrayList<ParameterListModel>();
        list.add(rm.getRefinableList());
        return list;
    }

    @Override
    protected void refreshVisuals()
    {
        super.refreshVisuals();

        RelationModel rm = (RelationModel) getModel();
        RelationFigure fig = (RelationFigure) getFigure();
        fig.setEnabled(rm.isFixedInExpression());
    }
    
    @Override
    protected void refreshTargetConnections()
    {
        super.refreshTargetConnections();
        // Refreshing visuals after the target connections keeps the enabled state in step with
        // isFixedInExpression.
        refreshVisuals();
    }

    public ParameterListEditPart getParameterList()
    {
        // Linear scan over the created children; it returns null if they have not been created yet
        // or none is a ParameterListEditPart.
        for (int i=0; i<children.size(); i++)
        {
            if (children.get(i) instanceof ParameterListEditPart)
                return (ParameterListEditPart)children.get(i);
        }
        
        return null;
    }
    
    public IFigure getContentPane()
    {
        // Child figures go into the body panel rather than the outer relation figure.
        return ((RelationFigure) getFigure()).getBodyPanel();
    }
    
    @Override
    public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection ) {
        // Both overloads anchor at 0.3 across and 0.0 down, so new and existing incoming
        // connections meet at the same point.
        return new RatioConnectionAnchor( getFigure(), 0.3, 0.0 );
    }
  
    @Override
    public ConnectionAnchor getTargetConnectionAnchor(Request request) {
        return new RatioConnectionAnchor( getFigure(), 0.3, 0.0 );
    }    
}
