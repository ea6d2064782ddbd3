/*
 * Wraps a relation parameter so it can be shown and compared like an ontology element. A parameter
 * has no identifier of its own, so the constructor records its 1-based position in its relation,
 * and a synthetic IRI is built from the relation identifier plus that position; equality and
 * hashing rest on this. NFPs are not supported: the read methods return new empty collections, and
 * every method that changes an NFP throws InvalidModelException.
 */
package org.aldaza.ontology.shells;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Parameter;
import org.omwg.ontology.Relation;
import org.omwg.ontology.Value;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.common.exception.SynchronisationException;
import org.wsmostudio.runtime.WSMORuntime;

public class ParameterShell extends RefinableShell{
	private Parameter parameter = null;
	/**
	 * 1-based position in the owning relation; it stays 0 when the parameter is not found there.
	 */
	private byte cachedPosition = 0;
	
	public ParameterShell(Parameter parameter){
		this.parameter = parameter;
		findPosition();
	}
	
	/**
	 * Matches by reference, so only the exact parameter object counts; the first parameter gives
	 * position 1.
	 */
	private void findPosition(){
		Relation relation = parameter.getRelation();
		
		int count = relation.listParameters().size();
		for (byte i = 0; i < count; i++){
			if (parameter == relation.getParameter(i)){
				cachedPosition = (byte) (i + 1);
				return;
			}	
		}
	}
	
	public Parameter getParameter(){
		return parameter;
	}
	
	public int getPosition(){
		return cachedPosition;
	}
	
	public boolean equals(Object target){
		if (target == this)
			return true;
		
		if (! (target instanceof ParameterShell))
			return false;
		
		ParameterShell paramInfo = (ParameterShell) target;
		// Two shells at the same position of the same relation are equal.
		return cachedPosition == paramInfo.cachedPosition
			&& getParent().getIdentifier().equals(paramInfo.getParent().getIdentifier());
	}

	/**
	 * Equal shells have the same synthetic identifier, and so the same hash code.
	 */
	public int hashCode() {
		return getIdentifier().hashCode();
	}

	protected Set internalListTypes() {
		return parameter.listTypes();
	}

	public boolean isConstraining() {
		return parameter.isConstraining();
	}

	public OntologyElement getParent() {
		return parameter.getRelation();
	}
	
	/**
	 * Example: for a relation with IRI R and a parameter at position 2, the result is the IRI
	 * whose string is R's string followed by "2". Without a parameter, the factory's anonymous ID
	 * is returned instead.
	 */
	public Identifier getIdentifier() {
		if (parameter == null)
			return WSMORuntime.getRuntime().getWsmoFactory().createAnonymousID();
		else
			// virtual ID for this parameter: relation id followed by the position
			return WSMORuntime.getRuntime().getWsmoFactory().createIRI(parameter.getRelation().getIdentifier().toString() + cachedPosition);
	}

	public Set listNFPValues(IRI key) {
		return new HashSet();
	}

	public Map listNFPValues() throws SynchronisationException {
		return new HashMap();
	}

	public void addNFPValue(IRI key, Identifier value)
			throws SynchronisationException, InvalidModelException {
		throw new InvalidModelException();
	}

	public void addNFPValue(IRI key, Value value)
			throws SynchronisationException, InvalidModelException {
		throw new InvalidModelException();
	}

	public void removeNFPValue(IRI key, Identifier value)
			throws SynchronisationException, InvalidModelException {
		throw new InvalidModelException();
	}

	public void removeNFPValue(IRI key, Value value)
			throws SynchronisationException, InvalidModelException {
		throw new InvalidModelException();
	}

	public void removeNFP(IRI key) throws SynchronisationException, InvalidModelException {
		throw new InvalidModelException();
	}

	public Ontology getOntology() throws SynchronisationException {
		// The ontology is the owning relation's, or null when there is no parameter.
		return parameter != null ? parameter.getRelation().getOntology() : null;
	}

	/**
	 * The change applies to the whole owning relation, not just to this parameter.
	 */
	public void setOntology(Ontology ontology) throws SynchronisationException, InvalidModelException {
		if (parameter == null)
			throw new InvalidModelException();
		parameter.getRelation().setOntology(ontology);
	}
}
