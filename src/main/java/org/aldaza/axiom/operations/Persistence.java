package org.aldaza.axiom.operations;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IPath;
import org.aldaza.axiom.logexpr.LEShell;
import org.aldaza.axiom.logexpr.WsmoLogExprImport;
import org.aldaza.axiom.logexpr.WsmoTopEntityExport;
import org.aldaza.axiom.logexpr.WsmoTopEntityImport;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Messages;
import org.aldaza.common.Util;
import org.aldaza.ontology.RestorationException;
import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.ontology.Ontology;
import org.wsmo.common.IRI;
import org.wsmo.common.TopEntity;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * A utility class which takes care of loading and saving of the Axiom
 * file, which is the model for the graphical representation.
 */
public class Persistence {
	/**
	 * Static, so every Persistence instance shares the same exporter and importer.
	 */
	private static WsmoTopEntityExport entityExport = new WsmoTopEntityExport();
	private static WsmoTopEntityImport wsmoTopEntityImport = new WsmoTopEntityImport();

	/**
	 * Saves the contents of a graphical Axiom representation to a file
	 * @param usedOntologies the set of OntologyShells belonging to imported Ontologies
	 * @param contents the graphical representation to save
	 * @param fileName the target file name
	 * @return Whether the operation was successful
	 */
	public boolean save(Set<OntologyShell> usedOntologies, AxiomContentsModel contents, String fileName) {
		// File layout is the list of imported ontology IRIs followed by the contents model;
		// deserializeAxiomModel reads them back in that order.
		try {
			FileOutputStream fs = new FileOutputStream(fileName);
			try {
				ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(fs));

				saveUsedOntologies(out, usedOntologies);
				out.writeObject(contents);
				// Closing the object stream flushes its buffer; fs is closed in the finally block
				// even when writing fails, and closing it a second time does no harm.
				out.close();
			} finally {
				fs.close();
			}
			return true;
		} catch (IOException ex) {
			Messages.showError("Error saving file \"" + fileName + "\".\n"
					+"\nMessage: "+ex.getMessage()+"\n"
					+"Exception: "+ex.getClass().getName());
			return false;
		}
	}

	/**
	 * Saves the set of used WSMO Ontologies in the presistent storage
	 * @param out the stream to save to
	 * @param usedOntologies the set of imported Ontologies
	 * @throws IOException if writing to the stream fails
	 */
	private void saveUsedOntologies(ObjectOutputStream out,
			Set<OntologyShell> usedOntologies) throws IOException {
		List<IRI> ontologyIds = new ArrayList<IRI>();
		for (OntologyShell ontology : usedOntologies) {
			// Only the identifiers are stored and the ontologies are loaded again by IRI on load;
			// the cast expects every identifier to be an IRI.
			ontologyIds.add((IRI)ontology.getOntology().getIdentifier());
		}
		out.writeObject(ontologyIds);
	}

	/**
	 * Loads a graphical representation from a file. The file can be either
	 * saved by AxiomEditor or a WSML file.
	 * @param path the file to load the representation from
	 * @return the graphical representation
	 */
	public AxiomContentsModel load(IPath path) {
		if (path==null) return null;
		// Only the extension decides: .wsml files are parsed as WSML, everything else is read as a
		// serialized AxiomContentsModel.
		if ("wsml".equals(path.getFileExtension())) {
			List selected = selectLogicalExpressions(path.toString());
			if (selected == null) return null;
			// Only the first selected expression is opened.
			LEShell leShell = (LEShell)selected.get(0);
			return WsmoLogExprImport.createAxiomModel(leShell.getLogicalExpression(), leShell.getAxiomName(),leShell.listImportedOntos());
		}
		return deserializeAxiomModel(path.toString());
	}

	/**
	 * Lists the logical expressions of a WSML file, opening an entity
	 * selection dialog if there is more than one.
	 * @return list of selected LogicalExpressions
	 */
	private List selectLogicalExpressions(String fileName) {
		entityExport.createWebService(null,null);
		TopEntity[] tops = null;
		try {
			tops = Util.parseFile(fileName);
		} catch (Exception ex) {
			Messages.showError("Error loading file "+fileName+"\n"+ex.getMessage()); 
			return null;
		}

		List<LEShell> leShells = wsmoTopEntityImport.listLEShells(tops);
		// No expressions gives a warning and null, a single one is used without asking, and
		// several open a selection dialog.
		if (leShells.isEmpty()) {
			Messages.showWarning("No logical expressions found in file "+fileName);
			return null;
		} else if (leShells.size()==1) {
			return leShells;
		}

		return wsmoTopEntityImport.selectLogicalExpressions(leShells);
	}
	
	/**
	 * Reads an object graph from the persistent storage
	 * @param fileName the source storage file
	 * @return the object graph root
	 */
	private AxiomContentsModel deserializeAxiomModel(String fileName) {
		try {
			FileInputStream fs = new FileInputStream(fileName);
			try {
				ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(fs));
				@SuppressWarnings("unchecked")
				List<IRI> ontologyIds = (List<IRI>)in.readObject();
				// The required ontologies are put into the store before the contents model is
				// read.
				loadRequiredOntologies(ontologyIds);

				AxiomContentsModel contents = (AxiomContentsModel) in.readObject();
				in.close();
				return contents;
			} finally {
				fs.close();
			}
		} catch (ClassNotFoundException ex) {
			Messages.showWarning("Error loading file \"" + fileName + "\".\n"
					+"A required class is missing.\n"
					+"\nDetails: "+ex.getMessage());
		} catch (InvalidClassException ex) {
			// Caught ahead of IOException, of which it is a subclass, so an incompatible format
			// gets its own message.
			Messages.showWarning("File format incompatible.\nThe file \"" + fileName
					+"\" was probably created with a different version of AxiomEditor.\n"
					+"\nDetails: "+ex.getMessage());
		} catch (IOException ex) {
			Messages.showWarning("Error loading file \"" + fileName + "\".\n"
					+"\nDetails: "+ex.getMessage()+"\n"
					+"Exception: "+ex.getClass().getName());
		}
		// Every failure is reported to the user and results in null.
		return null;
	}

	/**
	 * Loads every required ontology that is not yet in the ontology store
	 * and adds it to the store.
	 * @param ontologyIds the IDs of the required ontologies
	 * @throws IOException if some ontology cannot be loaded 
	 */
	private void loadRequiredOntologies(List<IRI> ontologyIds) throws IOException {
		// A null list means there is nothing to load.
		if (ontologyIds==null) return;
		for (IRI iri : ontologyIds) {
			// Ontologies already in the store are kept as they are; only missing ones are loaded.
			if (AxiomEditorPlugin.ontoStore.getOntology(iri) != null)
				continue;

			Ontology ontology = WSMORuntime.getIOManager().doLoadOntology(iri);
			if (ontology == null)
				throw new RestorationException("Required ontology missing: "+iri);
			AxiomEditorPlugin.ontoStore.addOntology(new OntologyShell(ontology));
		}
	}
}
