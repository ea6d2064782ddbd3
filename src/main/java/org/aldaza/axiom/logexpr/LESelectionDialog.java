/*
 * Modal, resizable dialog listing the identifiers of the given logical-expression shells for the
 * user to choose from. OK with at least one selected item records the chosen shells. Cancel clears
 * the result. listSelected then returns the chosen shells, or null after a cancel or before OK.
 */
package org.aldaza.axiom.logexpr;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.aldaza.common.Messages;
import org.aldaza.ontology.ui.OntoImages;

class LESelectionDialog extends SelectionDialog {
    private List<LEShell> inputShells = null;
    private List<LEShell> outputShells = null;
    
    /**
     * Fully qualified SWT widget, because java.util.List is also imported.
     */
    private org.eclipse.swt.widgets.List list = null;
    
    public LESelectionDialog(Shell parentShell, List<LEShell> leShells) {
        super(parentShell);
        inputShells = leShells;

        setShellStyle(getShellStyle() | 
                SWT.RESIZE | SWT.MAX);
        setTitle("Select logical expressions to load...");
        setDefaultImage(OntoImages.getImage(OntoImages.AXIOM));
        setBlockOnOpen(true);
    }
    
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite)super.createDialogArea(parent);
        composite.setLayout(new FillLayout());
        
        list = new org.eclipse.swt.widgets.List(composite, SWT.BORDER);
        
        for (LEShell shell : inputShells) {
            list.add(shell.getIdentifier());
        }
        // The first item is preselected so OK works without a click.
        list.select(0);  
        
        return composite;
    }
    
    public boolean close() {
        list.dispose();
        return super.close();
    }
    
    
    protected void okPressed() {
        int[] indices = list.getSelectionIndices();
        
        // super.okPressed is not called here, so the dialog stays open after the warning.
        if (indices.length == 0) {
            Messages.showWarning("Please, select at least one logical expression.");
        }
        else {
            // Selection indices map straight into inputShells because items were added in the same
            // order.
            outputShells = new ArrayList(indices.length);
        
            for (int i = 0; i < indices.length; ++i)
                outputShells.add(inputShells.get(indices[i]));
            
            super.okPressed();
        }
    }
    
    protected void cancelPressed() {
        // Reset so a cancelled dialog reports null even after an earlier OK.
        outputShells = null;
        super.cancelPressed();
    }
    
    public List listSelected() {
        return outputShells;
    }


    
}
