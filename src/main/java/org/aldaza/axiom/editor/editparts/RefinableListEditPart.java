/*
 * Shows a list container as a ListFigure whose title and background colour come from subclasses.
 * The compact mode is copied from the owning model when the figure is built, and child figures are
 * laid out through a toolbar-layout edit policy.
 */
package org.aldaza.axiom.editor.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Color;
import org.aldaza.axiom.editor.editpolicies.ToolbarLayoutEditPolicyImpl;
import org.aldaza.axiom.editor.figures.ListFigure;
import org.aldaza.axiom.model.Compactable;
import org.aldaza.axiom.model.RefinableListModel;

public abstract class RefinableListEditPart extends ContainerEditPart
{
    @Override
    public IFigure createFigure()
    {
        RefinableListModel rlm = (RefinableListModel) getModel();
        // The owner must implement Compactable, or this cast throws; compactness is read only
        // here, when the figure is created.
        boolean isCompact = ((Compactable)rlm.getOwner()).isCompact();
        
        return new ListFigure(getTitle(), getBackColor(), isCompact);
    }

    @Override
    public void createEditPolicies()
    {
        // LayoutManagerにdraw2d.ToolbarLayoutを使用
    	installEditPolicy(EditPolicy.LAYOUT_ROLE, new ToolbarLayoutEditPolicyImpl() );
    }
    
    /**
     * タイトルテキスト
     */
    abstract protected String getTitle();

    /**
     * 背景色
     */
    abstract protected Color getBackColor();
}
