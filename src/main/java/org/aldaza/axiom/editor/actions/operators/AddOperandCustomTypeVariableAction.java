package org.aldaza.axiom.editor.actions.operators;


import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.aldaza.axiom.editor.actions.ontology.SelectFromOntologyAction;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.operations.SemanticConsistence;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.settings.ImageSettings;
import org.aldaza.ontology.OntoFilter;
import org.omwg.ontology.Concept;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Type;

/**
 * Adds to the selected operator a new variable operand whose type is a concept that the user
 * selects, restricted to the types of the operator's chain origin.
 */
public class AddOperandCustomTypeVariableAction extends SelectFromOntologyAction
{

	public AddOperandCustomTypeVariableAction(IWorkbenchPart owner)
	{
		super(owner);
	}
	
	@Override public boolean calculateVisible()
	{
		// Null both for a non-operator and for an operator that takes no more operands.
		OperatorModel operator = Operands.getOpenOperator(getSelectedModel());
		if ( operator == null )
			return false;
		// isValueType is false without an origin, so this is offered for a free operator too. The
		// value instance action covers the other case.
		return !SemanticConsistence.isValueType(Operands.getOrigin(operator));
	}

	@Override
	protected String getCaption()
	{
		return "Add a custom type variable operand...";
	}
	
	@Override
	protected Image getImage()
	{
		return ImageSettings.getImage(ImageSettings.VARIABLE);
	}
	
	@Override protected String getSelectionDialogTitle()
	{
		return "Please, select a type for the variable. The type is always a concept.";
	}
	
	@Override
	protected OntoFilter createOntoFilter()
	{
		OntoFilter filter = Operands.createTypeFilter((OperatorModel)getSelectedModel());
		filter.showConcepts = true;
		// Attributes are listed, but only concepts can be selected.
		filter.showAttributes = true;
		filter.selectConcepts = true;
		return filter;
	}

	@Override
	public void run()
	{
		// make sure the definition of the origin's type concept is loaded before selecting
		if ( calculateEnabled() )
		{
			// The cast holds here because calculateEnabled has passed.
			RefinableModel origin = Operands.getOrigin((OperatorModel) getSelectedModel());
			if ( origin != null )
			{
				// Only the first type is preloaded, as the refinable's variable action does.
				Type type = origin.getRefinable().getFirstType();
				Concept typeConcept = AxiomEditorPlugin.ontoStore.liftTypeToConcept(type);
				// Only a definition missing from the store is loaded, so the dialog can list the
				// concept.
				OntologyElement def = AxiomEditorPlugin.ontoStore.findDefinition(typeConcept);
				if ( def == null )
					AxiomEditorPlugin.ontoLoader.jumpToDefinition(typeConcept);
			}
		}
		// Called even when disabled; the base run checks calculateEnabled again and then returns.
		super.run();
	}

	@Override protected void onOkPressed(OntologyElement element)
	{
		// A null result means the factory made no model for this element, and nothing is changed.
		Operands.add(getContentsModel().getFactory().createAxiomElement(element), (OperatorModel) getSelectedModel());
	}

}
