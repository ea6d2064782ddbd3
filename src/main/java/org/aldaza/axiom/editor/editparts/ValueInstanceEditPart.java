/*
 * Shows a value instance, built from the prefixed concept name, the current value, the exists flag
 * and the compact state. Direct edit reads the model's value and writes it back through the
 * model's property setter. The figure only picks up a new value when an ID_PROPERTY_VALUE event
 * reaches propertyChange.
 */
package org.aldaza.axiom.editor.editparts;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.aldaza.axiom.editor.figures.ValueInstanceFigure;
import org.aldaza.axiom.model.ValueInstanceModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;

/**
 * ValueInstanceModel を表す EditPart。<br>
 * ValueInstanceFigureから実際にEditで書き換えることができるようにするために、DirectEditEditPartを実装する。
 * 
 */
public class ValueInstanceEditPart extends MemberOfEditPart
{
    @Override
    protected IFigure createFigure()
    {
        ValueInstanceModel model = (ValueInstanceModel) getModel();
        
        return new ValueInstanceFigure(
                    AxiomEditorPlugin.ontoStore.getPrefixedName(model.getConcept()),
                    model.getValue(),
                    model.getVarNameModel().getExistsFlag(),
                    model.isCompact());
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The superclass handles the event first; the value is then copied into the figure from
        // the event's new value.
        super.propertyChange(evt);
        
        if( evt.getPropertyName().equals( "ID_PROPERTY_VALUE" ) )
        {
            ValueInstanceFigure fig = (ValueInstanceFigure) getFigure();
            fig.setValue((String) evt.getNewValue());
        }        
    }
    
    /*
     *  DirectEdit
     */
    
    @Override
    public String getDirectEditText()
    {
        ValueInstanceModel vim = (ValueInstanceModel) getModel();
        String val = vim.getValue();
        // A null value is offered to the editor as an empty string.
        return val != null ? val : "";
    }

    @Override
    public void setDirectEditText(String text)
    {
        ValueInstanceModel vim = (ValueInstanceModel) getModel();
        // The figure is not touched here; it changes only when propertyChange receives the
        // matching value event.
        vim.setPropertyValue("ID_PROPERTY_VALUE", text);
    }
}
