/*
 * Lets the user pick an ontology instance in the selection dialog and adds it as a new operand of
 * the selected operator, which must still accept more operands. The dialog's filter comes from
 * Operands, and Operands.add places and connects the new model.
 */
package org.aldaza.axiom.editor.actions.operators;


import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.ontology.SelectFromOntologyAction;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.ontology.ui.OntoImages;
import org.aldaza.ontology.OntoFilter;
import org.omwg.ontology.OntologyElement;

/**
 * Adds to the selected operator an ontology instance that the user selects, restricted to the
 * types of the operator's chain origin when it has one.
 */
public class AddOperandCustomTypeComplexInstanceAction extends SelectFromOntologyAction
{

	public AddOperandCustomTypeComplexInstanceAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		// Unlike the value and variable actions, this does not depend on whether the chain origin
		// is value-typed, or on whether there is an origin at all.
		return Operands.getOpenOperator(getSelectedModel()) != null;
	}

	@Override
	protected String getCaption()
	{
		return "Add a complex type instance operand...";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage(OntoImages.INSTANCE);
	}
	
	@Override protected String getSelectionDialogTitle()
	{
		return "Please, select an instance.";
	}
	
	@Override
	protected OntoFilter createOntoFilter()
	{
		OntoFilter filter = Operands.createTypeFilter((OperatorModel)getSelectedModel());
		// Only instances are shown and selectable; without a chain origin the filter has no base
		// types, so any instance fits.
		filter.showInstances = true;
		filter.selectInstances = true;
		return filter;
	}

	@Override protected void onOkPressed(OntologyElement element)
	{
		// If the factory gives no model for the element, Operands.add returns at once and the
		// diagram stays unchanged.
		Operands.add(getContentsModel().getFactory().createAxiomElement(element), (OperatorModel) getSelectedModel());
	}

}
