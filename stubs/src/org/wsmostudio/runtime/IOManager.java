/* Stand-in for the host IDE's API (the IO manager of org.wsmostudio.runtime): finds ontologies in the
 * .wsml files of the workspace folder. */
package org.wsmostudio.runtime;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.deri.wsmo4j.ontology.OntologyImpl;
import org.omwg.ontology.Ontology;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.TopEntity;
import org.wsmo.wsml.ParserException;

/**
 * The workspace folder is the system property {@value #WORKSPACE_PROPERTY}, by default the working
 * directory; its .wsml files (sub folders included) are read once each and again when changed.
 */
public class IOManager {
	public static final String WORKSPACE_PROPERTY = "axiom.workspace";

	private final WSMORuntime runtime;

	/** File to what it held when it was last read. */
	private final Map<File, ReadFile> readFiles = new HashMap<File, ReadFile>();

	private static class ReadFile {
		long modified;
		long length;
		TopEntity[] tops;
	}

	IOManager(WSMORuntime runtime) {
		this.runtime = runtime;
	}

	public File getWorkspaceFolder() {
		return new File(System.getProperty(WORKSPACE_PROPERTY, System.getProperty("user.dir")));
	}

	/**
	 * The nearest ontology that defines an element of this identifier and class: first among the
	 * given imported ontologies and, breadth first, their imports (an import not read yet is looked
	 * for in the workspace), then in any .wsml file of the workspace folder.
	 *
	 * @param searchWorkspace whether to look through all workspace files when the imports fail
	 * @return the ontology, or null if none defines the element
	 */
	public synchronized Ontology locateEntityContainer(Identifier id, Class elementClass,
			List<Ontology> importedOntos, boolean searchWorkspace) {
		LinkedList<Ontology> queue = new LinkedList<Ontology>();
		if (importedOntos != null) {
			queue.addAll(importedOntos);
		}
		Set<Ontology> seen = new HashSet<Ontology>();
		while (!queue.isEmpty()) {
			Ontology onto = queue.removeFirst();
			if (!seen.add(onto)) {
				continue;
			}
			if (!isRead(onto) && onto.getIdentifier() instanceof IRI) {
				doLoadOntology((IRI) onto.getIdentifier());
			}
			if (defines(onto, id, elementClass)) {
				return onto;
			}
			queue.addAll(onto.listOntologies());
		}
		if (searchWorkspace) {
			for (File file : listWsmlFiles()) {
				TopEntity[] tops = read(file);
				for (int i = 0; i < tops.length; i++) {
					if (tops[i] instanceof Ontology && defines((Ontology) tops[i], id, elementClass)) {
						return (Ontology) tops[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * The ontology with this IRI, read from the workspace folder's .wsml files; null if no file
	 * defines it.
	 */
	public synchronized Ontology doLoadOntology(IRI iri) {
		for (File file : listWsmlFiles()) {
			TopEntity[] tops = read(file);
			for (int i = 0; i < tops.length; i++) {
				if (tops[i] instanceof Ontology && tops[i].getIdentifier().equals(iri)) {
					return (Ontology) tops[i];
				}
			}
		}
		return null;
	}

	private static boolean isRead(Ontology onto) {
		return !(onto instanceof OntologyImpl) || ((OntologyImpl) onto).isDefined();
	}

	private static boolean defines(Ontology onto, Identifier id, Class elementClass) {
		for (Iterator i = onto.findEntity(id).iterator(); i.hasNext();) {
			if (elementClass == null || elementClass.isInstance(i.next())) {
				return true;
			}
		}
		return false;
	}

	private List<File> listWsmlFiles() {
		List<File> files = new ArrayList<File>();
		addWsmlFiles(getWorkspaceFolder(), files);
		return files;
	}

	private static void addWsmlFiles(File folder, List<File> files) {
		File[] children = folder.listFiles();
		if (children == null) {
			return;
		}
		Arrays.sort(children);
		for (int i = 0; i < children.length; i++) {
			if (children[i].isDirectory()) {
				addWsmlFiles(children[i], files);
			} else if (children[i].getName().endsWith(".wsml")) {
				files.add(children[i]);
			}
		}
	}

	/**
	 * The top entities of a file; a file that cannot be read or parsed holds none.
	 */
	private TopEntity[] read(File file) {
		ReadFile known = readFiles.get(file);
		if (known != null && known.modified == file.lastModified() && known.length == file.length()) {
			return known.tops;
		}
		ReadFile read = new ReadFile();
		read.modified = file.lastModified();
		read.length = file.length();
		try {
			FileReader reader = new FileReader(file);
			try {
				read.tops = runtime.getWsmlParser().parse(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			read.tops = new TopEntity[0];
		} catch (ParserException e) {
			System.err.println("Skipping " + file + ": " + e.getMessage());
			read.tops = new TopEntity[0];
		}
		readFiles.put(file, read);
		return read.tops;
	}
}
