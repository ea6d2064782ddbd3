package org.aldaza.axiom.editor.actions.operators;


import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.ontology.ui.OntoImages;

/**
 * Adds to the selected operator a new value instance operand whose type is the first type of the
 * operator's chain origin. Offered only for value-typed origins.
 */
public class AddOperandDefaultTypeValueInstanceAction extends AxiomAction
{

	public AddOperandDefaultTypeValueInstanceAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		OperatorModel operator = Operands.getOpenOperator(getSelectedModel());
		if ( operator == null )
			return false;
		// Without a refinable at the start of the chain there is no default type.
		RefinableModel origin = Operands.getOrigin(operator);
		if ( origin == null )
			return false;
		// With no refinable at the start of the chain there is no default type.
		return SemanticConsistence.isValueType(origin);
	}

	@Override
	protected String getCaption()
	{
		return "Add a default type value instance operand";
	}
	
	@Override
	protected Image getImage()
	{
		return OntoImages.getImage(OntoImages.INSTANCE);
	}

	public void run()
	{
		if ( !calculateEnabled() )
			return;
		
		OperatorModel operator = (OperatorModel) getSelectedModel();
		// createDefaultType needs a chain origin, which calculateVisible requires.
		Operands.add(Operands.createDefaultType(getContentsModel(), operator), operator);
	}

}
