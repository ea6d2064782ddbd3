/*
 * Default-type refinement shown only for refinables that are not value types. It produces a
 * variable of the default type and uses the variable icon.
 */
package org.aldaza.axiom.editor.actions.refinables;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.axiom.settings.ImageSettings;

public class RefineByDefaultTypeVariableAction extends RefineByDefaultTypeAction
{

	public RefineByDefaultTypeVariableAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		if ( !super.calculateVisible() )
			return false;
		RefinableModel model = (RefinableModel) getSelectedModel();
		// This is the negation of the value-instance check, so exactly one default refinement
		// entry appears for each unrefined model.
		return !SemanticConsistence.isValueType(model);
	}

	@Override
	protected String getCaption()
	{
		return "Refine by a default type variable";
	}
	
	@Override
	protected Image getImage()
	{
		return ImageSettings.getImage(ImageSettings.VARIABLE);
	}

}
