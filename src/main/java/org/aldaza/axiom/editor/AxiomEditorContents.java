package org.aldaza.axiom.editor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.eclipse.core.runtime.IPath;
import org.aldaza.axiom.logexpr.WsmoLogExprExport;
import org.aldaza.axiom.logexpr.WsmoLogExprImport;
import org.aldaza.axiom.logexpr.WsmoTopEntityExport;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.operations.Persistence;
import org.aldaza.common.Util;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Ontology;
import org.wsmo.common.TopEntity;
import org.wsmostudio.ui.editors.model.AxiomModel;

/**
 * The document of one axiom editor: the diagram model and where it is saved, either a file
 * or the WSMO Studio model it came from. Observers (the outline and the text view) are told
 * of every change.
 */
public class AxiomEditorContents extends Observable {

	/**
	 * One exporter serves every editor; only createAxiom and createWebService are called on it.
	 */
	private static WsmoTopEntityExport entityExport = new WsmoTopEntityExport();

	private AxiomContentsModel axiomContentsModel = null;
	/** The .axiom file saved to, or null. */
	private IPath filePath = null;
	/** The studio model saved to, or null. */
	private AxiomModel studioModel = null;

	public AxiomEditorContents() {
	}

	public AxiomContentsModel getAxiomContentsModel() {
		return axiomContentsModel;
	}

	/**
	 * Starts an empty axiom with the given name; it has no file and no studio model yet.
	 */
	public void initEmpty(String name) {
		axiomContentsModel = new AxiomContentsModel(name);
		filePath = null;
		studioModel = null;
	}

	/**
	 * Loads an .axiom file or imports an axiom from a .wsml file. A failed or cancelled load
	 * leaves the model null. Only an .axiom file becomes the save target, so a save never
	 * writes the diagram over an imported WSML file.
	 */
	public void initFromFile(IPath path) {
		// A failed load returns null, and both save targets are cleared after it, so no stale file
		// or studio model survives it.
		axiomContentsModel = new Persistence().load(path);
		studioModel = null;
		filePath = null;
		if (axiomContentsModel != null && !"wsml".equals(path.getFileExtension())) {
			filePath = path;
		}
	}

	/**
	 * Builds the diagram from the studio axiom. Several definitions are read as their
	 * conjunction; an axiom without a definition gives no model, as a file without one does.
	 */
	public void initFromStudio(AxiomModel model) {
		studioModel = model;
		filePath = null;
		Axiom axiom = model.getAxiom();
		String name = Util.getLocalName(axiom);

		LogicalExpression le = null;
		// Definitions d1, d2, d3 give ((d1 and d2) and d3); with no definitions le stays null.
		for (Iterator i = axiom.listDefinitions().iterator(); i.hasNext();) {
			LogicalExpression definition = (LogicalExpression)i.next();
			le = (le == null) ? definition : WsmoLogExprExport.leFactory.createConjunction(le, definition);
		}

		// The axiom's own ontology comes first, then the ones it imports.
		List<Ontology> importedOntos = new ArrayList<Ontology>();
		Ontology ontology = axiom.getOntology();
		if (ontology != null) {
			importedOntos.add(ontology);
			importedOntos.addAll(Util.listImportedOntos(ontology));
		}

		axiomContentsModel = WsmoLogExprImport.createAxiomModel(le, name, importedOntos);
	}

	public IPath getFilePath() {
		return filePath;
	}

	/**
	 * Saves the diagram, with the ontologies it uses, to the file; on success the file becomes
	 * the save target.
	 * @return whether the file was written
	 */
	public boolean saveToFile(IPath path) {
		WsmoLogExprExport export = new WsmoLogExprExport();
		// The result is not used; this call must come first because listUsedOntologies reports
		// what it collected.
		export.createLogExpr(axiomContentsModel);
		boolean saved = new Persistence().save(export.listUsedOntologies(), axiomContentsModel, path.toOSString());
		// On failure filePath keeps its previous target.
		if (saved) {
			filePath = path;
		}
		return saved;
	}

	public AxiomModel getStudioModel() {
		return studioModel;
	}

	/**
	 * Replaces the definitions of the studio axiom with the logical expression of the diagram
	 * (none for an empty diagram).
	 */
	public void saveToStudio() throws Exception {
		LogicalExpression le = new WsmoLogExprExport().createLogExpr(axiomContentsModel);
		Axiom axiom = studioModel.getAxiom();
		for (Iterator i = axiom.listDefinitions().iterator(); i.hasNext();) {
			axiom.removeDefinition((LogicalExpression)i.next());
		}
		if (le != null) {
			axiom.addDefinition(le);
		}
	}

	/**
	 * Public, unlike Observable's: marks the contents changed and tells the observers at once.
	 */
	public void setChanged() {
		// notifyObservers tells the observers only while the changed flag is set, and then clears
		// it, so these two calls must stay in this order.
		super.setChanged();
		notifyObservers();
	}

	/**
	 * The web service whose capability has this axiom as its precondition; its WSML is what
	 * the text view shows.
	 */
	public TopEntity createEnclosingWebService() {
		WsmoLogExprExport export = new WsmoLogExprExport();
		// Built first so that listUsedOntologies below has the ontologies this expression uses.
		LogicalExpression le = export.createLogExpr(axiomContentsModel);
		AxiomRootModel root = axiomContentsModel.getAxiomRoot();
		Axiom axiom = entityExport.createAxiom(le, root.getAxiomName(), root.getNFPs());
		return entityExport.createWebService(export.listUsedOntologies(), axiom);
	}
}
