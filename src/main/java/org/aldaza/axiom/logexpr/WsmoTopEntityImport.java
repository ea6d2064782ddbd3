package org.aldaza.axiom.logexpr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Collection;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.aldaza.common.Util;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Ontology;
import org.wsmo.common.IRI;
import org.wsmo.common.TopEntity;
import org.wsmo.service.Capability;
import org.wsmo.service.WebService;

/**
 * Lists the logical expressions held by WSMO top entities, the reverse of
 * WsmoTopEntityExport: the axioms of ontologies and the preconditions, assumptions,
 * postconditions and effects of capabilities.
 */
public class WsmoTopEntityImport {

	/**
	 * One shell per definition, in file order: ontology axioms, and the axioms of a web
	 * service's capability (or of a capability on its own).
	 * @param tops the top entities read from a WSML file
	 * @return the shells found, empty if there are none
	 */
	public List<LEShell> listLEShells(TopEntity[] tops) {
		List<LEShell> leShells = new ArrayList<LEShell>();
		// A null array gives the same empty list as an empty one.
		if (tops == null) return leShells;
		for (int i = 0; i < tops.length; i++) {
			TopEntity top = tops[i];
			if (top instanceof Ontology) {
				// The axioms of an ontology speak of its own elements, so the ontology is looked
				// in first.
				List<Ontology> importedOntos = Util.listImportedOntos(top);
				// This changes the returned list in place, so that list must be modifiable and not
				// shared.
				importedOntos.add(0, (Ontology)top);
				addAxioms(leShells, "axiom", ((Ontology)top).listAxioms(), importedOntos);
			} else if (top instanceof WebService) {
				Capability capability = ((WebService)top).getCapability();
				if (capability != null) {
					List<Ontology> importedOntos = Util.listImportedOntos(top);
					// The capability's imports go after the web service's own, each ontology once,
					// in the order first seen.
					for (Ontology onto : Util.listImportedOntos(capability)) {
						if (!importedOntos.contains(onto)) importedOntos.add(onto);
					}
					addCapability(leShells, capability, importedOntos);
				}
			} else if (top instanceof Capability) {
				// A capability on its own uses only its own imports.
				addCapability(leShells, (Capability)top, Util.listImportedOntos(top));
			}
		}
		return leShells;
	}

	private void addCapability(List<LEShell> leShells, Capability capability, List<Ontology> importedOntos) {
		addAxioms(leShells, "precondition", capability.listPreConditions(), importedOntos);
		addAxioms(leShells, "assumption", capability.listAssumptions(), importedOntos);
		addAxioms(leShells, "postcondition", capability.listPostConditions(), importedOntos);
		addAxioms(leShells, "effect", capability.listEffects(), importedOntos);
	}

	/**
	 * An axiom without an IRI (e.g. an anonymous precondition) is named after its kind and
	 * position, so the name can still be appended to an IRI.
	 */
	private void addAxioms(List<LEShell> leShells, String kind, Collection axioms, List<Ontology> importedOntos) {
		for (Iterator i = axioms.iterator(); i.hasNext();) {
			Axiom axiom = (Axiom)i.next();
			String axiomName;
			String axiomId;
			if (axiom.getIdentifier() instanceof IRI) {
				axiomName = Util.getLocalName(axiom);
				axiomId = axiom.getIdentifier().toString();
			} else {
				// Numbered by the count of shells so far, not by position within its kind: with
				// three shells already listed, an anonymous effect becomes "effect4".
				axiomName = kind + (leShells.size() + 1);
				axiomId = axiomName;
			}
			// An axiom with several definitions gives one shell each, all with the same name and
			// id; an axiom with none gives no shell.
			for (Iterator d = axiom.listDefinitions().iterator(); d.hasNext();) {
				LogicalExpression le = (LogicalExpression)d.next();
				leShells.add(new LEShell(axiomName, axiomId, le, importedOntos));
			}
		}
	}

	/**
	 * Lets the user choose among the shells.
	 * @return the chosen shells, null if the dialog was cancelled
	 */
	public List selectLogicalExpressions(List<LEShell> leShells) {
		LESelectionDialog dialog = new LESelectionDialog(Display.getDefault().getActiveShell(), leShells);
		if (dialog.open() != Window.OK) return null;
		return dialog.listSelected();
	}
}
