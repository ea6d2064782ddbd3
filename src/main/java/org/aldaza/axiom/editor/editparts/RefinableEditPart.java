/*
 * Shows a refinable model element as a figure labelled with its local name plus a suffix, font and
 * icon that depend on whether a variable name model is bound to it. createFigure sets the fixed
 * name, and refreshVisuals recomputes the suffix, font and icon. That refresh runs again whenever
 * source connections are refreshed and whenever a variable-name property changes. Subclasses
 * supply the two icon indices, and every source connection starts from the same point on the
 * figure.
 */
package org.aldaza.axiom.editor.editparts;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.Request;
import org.eclipse.swt.graphics.Font;
import org.aldaza.axiom.editor.figures.RatioConnectionAnchor;
import org.aldaza.axiom.editor.figures.RefinableFigure;
import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.settings.FontSettings;
import org.aldaza.common.Util;
import org.aldaza.ontology.shells.AttributeShell;
import org.aldaza.ontology.ui.OntoImages;
import org.omwg.ontology.Type;

public abstract class RefinableEditPart extends EditPartWithConnections
{
    @Override
    public IFigure createFigure()
    {
        RefinableModel refinable = (RefinableModel) getModel();
        String shortName = Util.getLocalName(refinable.getRefinable());
        return new RefinableFigure(shortName);
    }

    @Override
    protected void refreshVisuals()
    {        
        super.refreshVisuals();

        RefinableModel refinable = (RefinableModel) getModel();
        
        String str;
        Font f;
        int iconIndex;
        
        // 接続されている
        if (refinable.getVarNameModel() != null)
        {
            str = "";
            
            // Only an AttributeModel whose attribute allows more than one value gets the
            // cardinality prefix, so a bound variable "x" reads "= ?x" normally and "(" + max
            // cardinality string + ") = ?x" in the multi-valued case.
            if (refinable instanceof AttributeModel
                    && ((AttributeShell)refinable.getRefinable()).getAttribute().getMaxCardinality() > 1)
            {
                str += "(";
                str += ((AttributeShell)refinable.getRefinable()).getMaxCardinalityAsString();
                str += ") ";
            }
            
            str += "= ?";
            str += refinable.getVarNameModel().getName();
            f = FontSettings.REFINABLE_CONNECTED;
            iconIndex = getImageIndexEnabled();
        }
        
        // 接続されていない
        else
        {
            // When unbound, the suffix is the first type's local name in square brackets, with the
            // disconnected font and the disabled icon.
            Type rdf = refinable.getRefinable().getFirstType();

            str = "[";
            str += Util.getLocalName(rdf);
            str += "]";
            f = FontSettings.REFINABLE_DISCONNECTED;
            iconIndex = getImageIndexDisabled();
        }
        
        // Figureを更新
        RefinableFigure fig = (RefinableFigure) getFigure();
        fig.setSuffix(str);
        fig.setFont(f);
        fig.setIcon(OntoImages.getImage(iconIndex));
    }
    
    @Override
    protected void refreshSourceConnections()
    {
        super.refreshSourceConnections();
        // Recomputes the suffix, font and icon each time the source connections are refreshed.
        refreshVisuals();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Both variable-name properties lead to the same full redraw; any other property goes to
        // the superclass.
        if( evt.getPropertyName().equals( "ID_PROPERTY_VARNAME" ) ) {
            refreshVisuals();
        }
        else if( evt.getPropertyName().equals( "ID_PROPERTY_VARNAME_MODEL" ) ) {
            refreshVisuals();
        }
        else
            super.propertyChange(evt);
    }
    
    @Override
    public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection ) 
    {
        // Both overloads use the same ratios (1.0 across, 0.5 down), so a connection being created
        // and an existing one attach at the same point.
        return new RatioConnectionAnchor( getFigure(), 1.0, 0.5 );
    }
    
    @Override
    public ConnectionAnchor getSourceConnectionAnchor(Request request) 
    {
        return new RatioConnectionAnchor( getFigure(), 1.0, 0.5 );
    }

    /**
     * 接続されています
     */
    abstract protected int getImageIndexEnabled(); 

    /**
     * 接続されていません
     */
    abstract protected int getImageIndexDisabled();
}
