package org.aldaza.ontology;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.aldaza.common.Util;
import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Type;
import org.omwg.ontology.WsmlDataType;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.exception.SynchronisationException;

/**
 * A global holder of all loaded ontologies.
 *
 */
public class OntoStore {

	/**
	 * Property names for the change events; listeners receive the shell or the element as the new
	 * value.
	 */
	public static String ADD_ONTOLOGY = "ADD_ONTOLOGY";
	public static String JUMP_TO_ELEMENT = "LOCATE_ONTOLOGY_ELEMENT";

	// All loaded ontologies:
	private HashMap<Identifier, OntologyShell> ontologiesById = new HashMap<Identifier, OntologyShell>();
	/**
	 * Holds every prefix handed out; entries are never removed, so a prefix is not reused.
	 */
	private HashSet<String> ontologyPrefixes = new HashSet<String>();

	// Change listeners:
    private PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	
	/**
	 * Order follows the HashMap and is not stable between additions.
	 */
	public OntologyShell[] listOntologies() {
		OntologyShell[] ontoArray = new OntologyShell[ontologiesById.size()];
		Iterator iter = ontologiesById.values().iterator();
		int i=0;
		while(iter.hasNext())
			ontoArray[i++] = (OntologyShell)iter.next();

		return ontoArray;
	}

	/**
	 * Adding an ontology with an existing identifier replaces the old shell, but its prefix stays
	 * reserved.
	 */
	public void addOntology(OntologyShell ontologyShell){
		
		if(ontologyShell == null)
			throw new IllegalArgumentException("Trying to add a null ontology to the OntoStore.");
		String prefix = generateUniquePrefix(ontologyShell);
		ontologyShell.setPrefix(prefix);

		ontologiesById.put(ontologyShell.getOntology().getIdentifier(), ontologyShell);
		ontologyPrefixes.add(ontologyShell.getPrefix());        // TODO: Remove prefixes from the ontologyPrefixes set upon ontologies removal,

		// Old value is null so PropertyChangeSupport always fires, even for a repeated shell.
		listeners.firePropertyChange(ADD_ONTOLOGY, null, ontologyShell);
	}
	
	public OntologyShell getOntology(Identifier ontoId){
        return ontologiesById.get(ontoId);
	}
	
	public OntologyShell getOntologyContaining(OntologyElement el){
		if(el == null)
			throw new IllegalArgumentException("Trying to find the ontology of a null element.");

		try{
			Ontology o = el.getOntology();
			// Returns null when the element's ontology is unknown to the store or cannot be
			// synchronised.
			return o != null ? getOntology(o.getIdentifier()) : null;
		}catch(SynchronisationException e){
			return null;
		}
	}
	
	public OntologyElement findDefinition(OntologyElement el){
		if(el == null)
			throw new IllegalArgumentException("Trying to find the definition of a null element.");

		// The first matching ontology wins; order is the HashMap's.
		for(OntologyShell ao: ontologiesById.values()){
			OntologyElement definition = ao.findDefinition(el);
			if(definition != null)
                return definition;
        }
		
		return null;
	}
	
	public OntologyElement findDefinition(Identifier id, Class elementClass){
		if(id == null)
			throw new IllegalArgumentException("Trying to find the definition of a null identifier.");

        for(OntologyShell ao: ontologiesById.values()){
			OntologyElement definition = ao.findDefinition(id, elementClass);
			if(definition != null)
                return definition;
        }
		
		return null;
	}
	
	/**
	 * Data types are looked up as concepts by their IRI so they get a prefix like other concepts.
	 */
	public String getPrefixedName(Object o){
		if(o == null)
			throw new IllegalArgumentException("Trying to get the prefix of a null object.");

		OntologyElement definition = null;
		
		if(o instanceof OntologyElement)
			definition = findDefinition((OntologyElement)o);
			
		if(o instanceof WsmlDataType)
			definition = findDefinition(((WsmlDataType)o).getIRI(), Concept.class);

		if(definition != null){
			OntologyShell ao = getOntologyContaining(definition);
			if(ao != null){
                // Syntactic sugar for WSML constants: if o is in the WsmlSyntax ontology,
                // its text name is prefixed by an underscore rather than WsmlSyntax prefix

                if(Util.isWsmlSyntaxOntology(ao.getOntology()))
                    return "_" + Util.getLocalName(o);
                else
                    return ao.getPrefix() + "#" + Util.getLocalName(o);
            }
		}
		
		// Used when no definition is found but the element's own ontology is loaded.
		if(o instanceof OntologyElement){
			OntologyShell ao = getOntologyContaining((OntologyElement)o);

			if(ao != null){
                return ao.getQualifiedName(o);
            }
		}

		// Falls back to the bare local name when no containing ontology is known.
		return Util.getLocalName(o);
	}
	
	/**
	 * Joins with ", ", e.g. "a#X, b#Y"; an empty set gives "".
	 */
	public String getPrefixedNames(Set elements){
		StringBuffer result = new StringBuffer();
		
		for(Iterator i = elements.iterator(); i.hasNext(); ){
			if(result.length() > 0)
				result.append(", ");
			result.append(getPrefixedName(i.next()));
		}
		
		return result.toString();
	}
	
	/**
	 * Returns null when no definition is found, even though an event is still fired for the
	 * element itself.
	 */
	OntologyElement jumpToDefinition(OntologyElement el){
		// In order to enable listeners to select the element in the ontology tree,
		// accept only the found definitions.
		OntologyElement definition = findDefinition(el);
			
		if(definition != null){
			listeners.firePropertyChange(JUMP_TO_ELEMENT, null, definition);
			return definition;
		}else{
			// This is troublesome, it can also jump to this element when the definition wasn't found.
			// TODO: Handle when definition not found.
            listeners.firePropertyChange(JUMP_TO_ELEMENT, null, el);
			return null;
		}
	}
	
    
    public void addListener(PropertyChangeListener listener){
        listeners.addPropertyChangeListener(listener);
    }

    public void removeListener(PropertyChangeListener listener){
        listeners.removePropertyChangeListener(listener);
    }
	
	
	/**
	 * Example: identifier ".../travel-v2" yields "travel" from the letters and digits after the
	 * last slash; if "travel" is taken, "travel1", then "travel2".
	 */
	private String generateUniquePrefix(OntologyShell ontologyShell){
		String localName = Util.getLocalName(ontologyShell.getOntology());

		if(localName.length() == 0){
			// If ontology local name can not be extracted, try to
			// extract the last part of the URL path:
			String id = ontologyShell.getOntology().getIdentifier().toString();
			int lastSlash = id.lastIndexOf('/');
			if(lastSlash >= 0){
				int lastChar = lastSlash+1;
				while(lastChar < id.length() &&
						Character.isLetterOrDigit(id.charAt(lastChar)))
					lastChar++;
				
				localName = id.substring(lastSlash+1, lastChar);	
			}
		}
		// Used when neither the local name nor the path yields letters or digits.
		if(localName.length() == 0)
			localName = "ontology";

		if(!ontologyPrefixes.contains(localName))
			// The currently generated prefix is already unique:
			return localName;

		int num;
		// Finds the smallest free numeric suffix starting at 1.
		for(num = 1; ontologyPrefixes.contains(localName + num); num++)
			;

		return localName + num;
	}
	
	public Concept liftTypeToConcept(Type type){
		// Given a type, which is either a Concept or an internal concept representing a data type,
		// return a concept. If any other kind of type, return null.
		
		if(type == null)
			throw new IllegalArgumentException("Trying to lift a null type.");
		
		if(type instanceof WsmlDataType){
			IRI iri = ((WsmlDataType)type).getIRI();
			
			// Returns null when the data type has no concept definition in any loaded ontology.
			OntologyElement element = findDefinition(iri, Concept.class);
			
			if(element instanceof Concept)
				return (Concept)element;
					
		}else if (type instanceof Concept)
			return (Concept)type;
		
		return null;
	}
}
