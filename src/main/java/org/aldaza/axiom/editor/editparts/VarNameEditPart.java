/*
 * Shows a variable name as a label figure built from the name and exists flag. Direct edit reads
 * and writes the label text itself. An ID_PROPERTY_VARNAME event overwrites the label with the
 * event's new value.
 */
package org.aldaza.axiom.editor.editparts;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.aldaza.axiom.editor.figures.VarNameFigure;
import org.aldaza.axiom.model.VarNameModel;

/**
 * VarNameModelを表すEditPart。
 * 
 */
public class VarNameEditPart extends DirectEditEditPart
{
    public IFigure createFigure()
    {
        VarNameModel vnm = (VarNameModel) getModel();

        return new VarNameFigure(
                vnm.getName(),
                vnm.getExistsFlag());
    }

    @Override
    public String getDirectEditText()
    {
        // Relies on VarNameFigure being a Label, or the cast fails.
        Label lbl = (Label) getFigure();
        return lbl.getText();
    }

    @Override
    public void setDirectEditText(String text)
    {
        Label lbl = (Label) getFigure();
        // Only the label changes, not the VarNameModel, so the next name event replaces this text.
        lbl.setText(text);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        super.propertyChange(evt);
        
        if( evt.getPropertyName().equals( "ID_PROPERTY_VARNAME" ) )
        {
            Label label = (Label) getFigure();
            label.setText((String) evt.getNewValue());
        }
    }
}
