/*
 * Shows a variable node built from the prefixed concept name, the variable name, the exists flag
 * and the compact state. It has one child, the attribute list. Deletion is handled through a
 * component edit policy. Direct edit passes the typed text to the var name model, and a rejected
 * name is shown to the user as a warning.
 */
package org.aldaza.axiom.editor.editparts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.aldaza.axiom.editor.editpolicies.DeleteVariableEditPolicy;
import org.aldaza.axiom.editor.figures.VariableFigure;
import org.aldaza.axiom.model.AttributeListModel;
import org.aldaza.axiom.model.VarNameHolderModel;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;

/**
 * VariableModel を表す EditPart。
 * 
 */
public class VariableEditPart extends MemberOfEditPart implements NodeEditPart
{
    @Override
    public IFigure createFigure()
    {
        VariableModel model = (VariableModel) getModel();

        return new VariableFigure(
                AxiomEditorPlugin.ontoStore.getPrefixedName(model.getConcept()),
                model.getVarNameModel().getName(),
                model.getVarNameModel().getExistsFlag(),
                model.isCompact());
    }
    
    // 子ノード
    public List getModelChildren()
    {
        VariableModel model = (VariableModel) getModel();

        List<AttributeListModel> list = new ArrayList<AttributeListModel>();
        // Exactly one child model, the attribute list returned by getRefinableList.
        list.add(model.getRefinableList());
        return list;
    }

    @Override
    public void createEditPolicies()
    {
        super.createEditPolicies();
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteVariableEditPolicy() );     
    }
    
    @Override
    public String getDirectEditText()
    {
        // The model must be a VarNameHolderModel with a non-null var name model, or this throws.
        VarNameHolderModel vnhm = (VarNameHolderModel) getModel();
        return vnhm.getVarNameModel().getName();
    }

    @Override
    public void setDirectEditText(String text)
    {
        try
        {
            VarNameHolderModel vnhm = (VarNameHolderModel) getModel();
            // setName may throw VarNameException; it is caught and shown as a warning instead of
            // leaving the direct edit.
            vnhm.getVarNameModel().setName(text);
        }
        catch (VarNameModel.VarNameException ex)
        {
            VarNameModel.showWarning(ex);
        }
    }
}
