/* Stand-in for the WSMO Studio host IDE's API (org.wsmostudio.ui.editors.model.AxiomModel): the host's
 * model of one axiom, written from the callers in this plug-in (AxiomEditorContents.initFromStudio and
 * saveToStudio). Only the members the plug-in uses. */
package org.wsmostudio.ui.editors.model;

import org.omwg.ontology.Axiom;

/**
 * Holds the host's axiom that an editor works on.
 */
public class AxiomModel {

	private Axiom axiom;

	public AxiomModel(Axiom axiom) {
		this.axiom = axiom;
	}

	/**
	 * The host's own axiom object; changes to it are changes to the host's model.
	 */
	public Axiom getAxiom() {
		return axiom;
	}
}
