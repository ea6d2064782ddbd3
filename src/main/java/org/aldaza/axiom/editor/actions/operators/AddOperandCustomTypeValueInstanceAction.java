package org.aldaza.axiom.editor.actions.operators;


import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.ontology.SelectFromOntologyAction;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.ontology.ui.OntoImages;
import org.aldaza.ontology.OntoFilter;
import org.omwg.ontology.OntologyElement;

/**
 * Adds to the selected operator a new value instance operand whose type is a concept that the
 * user selects, restricted to the types of the operator's value-typed chain origin.
 */
public class AddOperandCustomTypeValueInstanceAction extends SelectFromOntologyAction
{

	public AddOperandCustomTypeValueInstanceAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		// Null both for a non-operator and for an operator that takes no more operands.
		OperatorModel operator = Operands.getOpenOperator(getSelectedModel());
		if ( operator == null )
			return false;
		// Offered only for a value-typed chain origin, the opposite of the variable action.
		return SemanticConsistence.isValueType(Operands.getOrigin(operator));
	}

	@Override
	protected String getCaption()
	{
		return "Add a custom type value instance operand...";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage(OntoImages.INSTANCE);
	}
	
	@Override protected String getSelectionDialogTitle()
	{
		return "Please, select a type for the value instance. The type is always a concept.";
	}
	
	@Override
	protected OntoFilter createOntoFilter()
	{
		// Without a chain origin any concept can be chosen.
		OntoFilter filter = Operands.createTypeFilter((OperatorModel)getSelectedModel());
		filter.showConcepts = true;
		// Attributes are listed, but only concepts can be selected.
		filter.showAttributes = true;
		filter.selectConcepts = true;
		return filter;
	}

	@Override protected void onOkPressed(OntologyElement element)
	{
		// A null result means the factory made no model for this element, and nothing is changed.
		Operands.add(getContentsModel().getFactory().createAxiomElement(element), (OperatorModel) getSelectedModel());
	}

}
