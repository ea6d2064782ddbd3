/*
 * Direct-edit manager that seeds the cell editor with the owning part's direct-edit text. It gives
 * the editor the font of the figure supplied by the locator.
 */
package org.aldaza.axiom.editor.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.widgets.Text;

public class AxiomDirectEditManager  extends DirectEditManager {

	private DirectEditEditPart editPart = null;
	private IFigure figure = null;
	
	public AxiomDirectEditManager(DirectEditEditPart source, Class editorType,
					AxiomCellEditorLocator locator) {
		super(source, editorType, locator);
		editPart = source; 
		// The figure comes from the locator, so it can be a sub-figure. MemberOfEditPart, for
		// example, passes its direct-edit figure rather than the whole box.
		figure = locator.getFigure();
	}
	
	protected void initCellEditor() {
	
		getCellEditor().setValue(editPart.getDirectEditText());
		// use the figure's font and select the whole text
		Text text = (Text)getCellEditor().getControl();
		text.setFont(figure.getFont());
		text.selectAll();
	}

}
