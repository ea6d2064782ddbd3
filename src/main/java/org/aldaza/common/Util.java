/*
 * Static helpers for WSMO model objects and the UI: names and namespaces from IRIs, type
 * comparison and concept hierarchy checks, WSML parsing and serialization through the WSMO
 * runtime, tree expansion and a random layout point. The hierarchy checks recurse over
 * listSuperConcepts depth first.
 */
package org.aldaza.common;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.widgets.TreeItem;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Type;
import org.omwg.ontology.WsmlDataType;
import org.wsmo.common.Entity;
import org.wsmo.common.IRI;
import org.wsmo.common.TopEntity;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.common.exception.SynchronisationException;
import org.wsmo.wsml.ParserException;
import org.wsmostudio.runtime.WSMORuntime;

public final class Util {

	public static final String LOCAL_NAME_DELIMITER = "#";
	
	/**
	 * Entities and data types resolve to their IRI, and an IRI gives its local name. Any other
	 * object is turned into an IRI from its string form and resolved again. Null throws
	 * IllegalArgumentException.
	 */
	public static String getLocalName(Object object) {
		if( object == null ) {
			throw new IllegalArgumentException();
		}
		if( object instanceof Entity ) {
			Entity entity = (Entity)object;
			return getLocalName(entity.getIdentifier());
		}
		if( object instanceof WsmlDataType ) {
			WsmlDataType type = (WsmlDataType)object;
			return getLocalName(type.getIRI());
		}
		if( object instanceof IRI ) {
			IRI iri = (IRI)object;
			return iri.getLocalName();
		}
		IRI iri = 
			WSMORuntime.getRuntime().getWsmoFactory().createIRI(object.toString());
		return getLocalName(iri);
	}

	public static String getNamespace(String identifier) {
		IRI iri = WSMORuntime.getRuntime().getWsmoFactory().createIRI(identifier);
		String namespace = iri.getNamespace();
		// Drops one trailing '#' delimiter, so a namespace ending in '#' comes back without it; a
		// null namespace is returned as is.
		if( namespace != null && namespace.endsWith(LOCAL_NAME_DELIMITER) ) {
			namespace = namespace.substring(0, namespace.length() - LOCAL_NAME_DELIMITER.length());
		}
		return namespace;
	}

	public static String getNamespace(OntologyElement element) {
		if( element == null ) {
			throw new IllegalArgumentException();
		}
		return getNamespace(element.getIdentifier().toString());
	}
	
	/**
	 * Data types compare by IRI; anything else is treated as a Concept and compared by identifier.
	 */
	public static boolean equalTypes( Type left, Type right ) {
		Object leftId = left instanceof WsmlDataType ?
				((WsmlDataType)left).getIRI() : ((Concept)left).getIdentifier();
		Object rightId = right instanceof WsmlDataType ?
				((WsmlDataType)right).getIRI() : ((Concept)right).getIdentifier();
		return leftId.equals(rightId);
	}

	/**
	 * True when type matches any direct or indirect super concept; the concept itself does not
	 * count.
	 */
	public static boolean isSubConcept(Concept subConcept, Type type) {
		for( Iterator i = subConcept.listSuperConcepts().iterator(); i.hasNext(); ) {
			Concept superConcept = (Concept)i.next();
			if( equalTypes(superConcept, type) ) {
				return true;
			}
			if( isSubConcept(superConcept, type) ) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isWsmlDataType(Concept concept, String dataTypeName) {
		// Matches the full identifier, which is the wsml-syntax namespace followed by the given
		// name.
		return concept.getIdentifier().toString().equals("http://www.wsmo.org/wsml/wsml-syntax#" + dataTypeName);
	}

	public static boolean isWsmlSyntaxOntology(Ontology ontology) {
		// Drops the trailing '#' from the wsml-syntax namespace before comparing it with the
		// ontology identifier.
		String wsml = 
			"http://www.wsmo.org/wsml/wsml-syntax#".substring(0, "http://www.wsmo.org/wsml/wsml-syntax#".length() - 1);
		return ontology.getIdentifier().toString().equals(wsml);
	}

	public static boolean isValueType(Concept subConcept) {
		Ontology o = null;			
		try {
			o = subConcept.getOntology();
		} catch( SynchronisationException e ) {
		}
		// If getOntology threw, o stays null and the check falls through to the super concepts.
		if( o != null && isWsmlSyntaxOntology(o)) {
			return true;
		}
		for( Iterator i = subConcept.listSuperConcepts().iterator(); i.hasNext(); ) {
			Concept superConcept = (Concept)i.next();
			if( isValueType(superConcept) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the expanded state on the item and on every descendant.
	 */
	public static void ExpandFullyTreeItem(final TreeItem ti, final boolean expanded)
	{
		ti.setExpanded(expanded);
		TreeItem[] tia = ti.getItems();
		for(int i=0; i<tia.length; i++)
			ExpandFullyTreeItem(tia[i], expanded);		
	}
	
	public static Point getRandomLocation() {
		Random rnd = new Random();
		// x falls in 0..399 and y in 0..299.
		return new Point(rnd.nextInt(400), rnd.nextInt(300)); 
	}


	public static TopEntity[] parseFile(String fileName)
			throws IOException, ParserException, InvalidModelException {
		// The reader is closed in finally whether or not parsing throws.
		FileReader reader = new FileReader(fileName);
		try {
			return WSMORuntime.getRuntime().getWsmlParser().parse(reader);
		} finally {
			reader.close();
		}
	}

	public static String serialize(TopEntity topEntity) {
		if (topEntity == null)
			return "";
		// The serializer takes an array, so the single entity is wrapped in one.
		final TopEntity[] topEntities = { topEntity };
		StringBuffer buffer = new StringBuffer();
		WSMORuntime.getRuntime().getWsmlSerializer().serialize(topEntities, buffer);
		return buffer.toString();
	}

	public static List<Ontology> listImportedOntos(TopEntity top) {
		List<Ontology> importedOntos = new ArrayList<Ontology>();
		// Copies the entries of listOntologies into a new list, each cast to Ontology.
		for(Iterator i = top.listOntologies().iterator(); i.hasNext(); ) {	
			importedOntos.add((Ontology)i.next());
		}
		return importedOntos;
	}
	
}
