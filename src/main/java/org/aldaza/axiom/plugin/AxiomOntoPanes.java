/*
 * Adds a double-click listener to the tree of each ontology pane this container creates.
 */
package org.aldaza.axiom.plugin;

import org.eclipse.swt.widgets.Composite;
import org.aldaza.ontology.shells.OntologyShell;
import org.aldaza.ontology.ui.OntoPane;
import org.aldaza.ontology.ui.OntoPanes;

class AxiomOntoPanes extends OntoPanes {

	public AxiomOntoPanes(Composite parent) {
		super(parent);
	}

	public OntoPane createPane(OntologyShell ontology) {
		OntoPane ontoPane = super.createPane(ontology);
		
		// A null pane from the superclass is returned as is, with no listener attached.
		if (ontoPane != null){
			ontoPane.getTree().addMouseListener(new OntoTreeMouseListener(ontoPane));
	    }
		
		return ontoPane;
	}

}
