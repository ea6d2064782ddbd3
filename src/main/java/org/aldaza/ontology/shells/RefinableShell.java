package org.aldaza.ontology.shells;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Type;

/**
 * Common base for shells that stand in for attribute-like elements that have types, a constraining
 * flag and a parent element.
 */
public abstract class RefinableShell implements OntologyElement{
	
	/**
	 * Assumes at least one type; an empty type set throws NoSuchElementException.
	 */
	public Type getFirstType(){
		return listTypes().iterator().next();
	}

//	instead of explicit cast on client site, this method is used to get the correct type
	public Set<Type> listTypes(){
		Set original = internalListTypes();
		// The copy is a HashSet, so the order of the source set is lost.
		Set<Type> result = new HashSet<Type>(original.size());
		
		for (Iterator i = original.iterator(); i.hasNext();)
			result.add((Type) i.next());
		
		return result;
	}
	
	protected abstract Set internalListTypes();

	public abstract boolean isConstraining();
	
	public abstract OntologyElement getParent();
}
