/*
 * Ontology view that uses the plugin-wide static loader and store instead of its own, and builds
 * its panes through AxiomOntoPanes so double-clicks in the tree reach the axiom editor.
 */
package org.aldaza.axiom.plugin;

import org.eclipse.swt.widgets.Composite;
import org.aldaza.ontology.OntoLoader;
import org.aldaza.ontology.OntoStore;
import org.aldaza.ontology.ui.OntoPanes;
import org.aldaza.ontology.ui.OntoView;

public class AxiomOntoView extends OntoView {
	/**
	 * Same id the perspective uses to place and offer this view.
	 */
	public static final String VIEW_ID = "org.aldaza.axiom.plugin.axiomOntoView";

	public AxiomOntoView() {
		super();
	}

	public OntoLoader getOntoLoader() {
		return AxiomEditorPlugin.ontoLoader;
	}
	public OntoStore getOntoStore() {
		return AxiomEditorPlugin.ontoStore;
	}
	protected OntoPanes createOntoPanes(Composite parent) {
		return new AxiomOntoPanes(parent);
	}
}
