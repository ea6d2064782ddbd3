/*
 * Handles double-clicks in an ontology tree pane. When a shell is selected, the listener jumps to
 * the concept for the shell's first type. When an ontology element is selected, it loads the
 * element's definition, optionally loads missing super-concepts, and attaches a new axiom element
 * for that definition to the root of the active axiom editor's model. Single clicks are ignored.
 */
package org.aldaza.axiom.plugin;

import java.util.Iterator;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.operations.ModelOperations;
import org.aldaza.common.Messages;
import org.aldaza.ontology.shells.RefinableShell;
import org.aldaza.ontology.ui.OntoPane;
import org.omwg.ontology.Concept;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Type;

class OntoTreeMouseListener implements MouseListener {

	private OntoPane ontoPane = null;
	
	public OntoTreeMouseListener(OntoPane ontoPane){
		this.ontoPane = ontoPane;
	}
	
	public void mouseDoubleClick(MouseEvent e) {
		Object item = ontoPane.getSelection();
		// With nothing selected the double-click does nothing.
		if (item == null) return;
		//jump to the concept definition of the shell's type
		if (item instanceof RefinableShell){
			Type type = ((RefinableShell)item).getFirstType();
			Concept concept = AxiomEditorPlugin.ontoStore.liftTypeToConcept(type);
			// The jump happens only if the type lifts to a concept.
			if (concept != null)
				AxiomEditorPlugin.ontoLoader.jumpToDefinition(concept);
		}
		//create axiom element (Attribute, Axiom etc)
		else if (item instanceof OntologyElement){
			OntologyElement element = (OntologyElement)item;
			OntologyElement definition = 
				AxiomEditorPlugin.ontoLoader.jumpToDefinition(element);
			if (definition != null){
				if (definition instanceof Concept) 
					demandSuperConcepts((Concept)definition);
				AxiomContentsModel contents = AxiomEditorPlugin.getAxiomContentsModel();
				// Without an active axiom editor there is no model, so the definition stays loaded
				// but no element is created.
				if (contents == null) return;
				ModelWithConnections model = contents.getFactory().createAxiomElement(definition);
				ModelOperations.createAndConnectToAxiomRoot(model); 
			}
		}			
	}
	
	/**
	 * Walks the concept's super-concepts and loads each one that the store has no definition for.
	 * The user is asked at most once per call, at the first missing one. A no answer stops the
	 * walk, and a yes loads that one and every later missing one without asking again. For supers
	 * A found, B missing and C missing: yes loads B and C, no loads neither.
	 */
	private void demandSuperConcepts(Concept concept){
		boolean loadAllOntologies = false;
		for (Iterator i = concept.listSuperConcepts().iterator();i.hasNext();){
			Concept superConcept = (Concept)i.next();
			OntologyElement definition = AxiomEditorPlugin.ontoStore.findDefinition(superConcept);
			if (definition == null){
				if (!loadAllOntologies){
					loadAllOntologies = Messages.showQuestion(
						"The concept you have chosen may have additional attributes.\n\n"+
						"They may be inherited from a super-concept defined in another ontology which is not loaded.\n\n"+
						"Do you want all additional inherited attributes to be shown too?");
					if (!loadAllOntologies) return;
				}
				AxiomEditorPlugin.ontoLoader.jumpToDefinition(superConcept);
			}
		}
	}
	
	public void mouseDown(MouseEvent e) { }
	
	public void mouseUp(MouseEvent e) { }
	
}
