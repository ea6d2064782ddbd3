/*
 * Default-type refinement shown only for refinables whose type is a value type. It produces a
 * value instance of that type and uses the instance icon.
 */
package org.aldaza.axiom.editor.actions.refinables;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.ontology.ui.OntoImages;

public class RefineByDefaultTypeValueInstanceAction extends RefineByDefaultTypeAction
{

	public RefineByDefaultTypeValueInstanceAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		if ( !super.calculateVisible() )
			return false;
		RefinableModel model = (RefinableModel) getSelectedModel();
		// Together with the variable subclass, this splits every unrefined model between the two
		// default entries.
		return SemanticConsistence.isValueType(model);
	}

	@Override
	protected String getCaption()
	{
		return "Refine by a default type value instance";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage(OntoImages.INSTANCE);
	}

}
