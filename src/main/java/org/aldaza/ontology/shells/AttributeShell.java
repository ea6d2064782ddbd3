/*
 * Wraps a WSMO attribute together with the concept it is being listed for and a status code that
 * tells whether the attribute was declared there, inherited or overridden. Most ontology-element
 * methods forward to the wrapped attribute, and ontology access goes through the attribute's own
 * concept rather than the stored one. The text helpers format the status and the cardinality for
 * display.
 */
package org.aldaza.ontology.shells;

import java.util.Map;
import java.util.Set;

import org.omwg.ontology.Attribute;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Value;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.common.exception.SynchronisationException;

public class AttributeShell extends RefinableShell{
	/**
	 * Status codes kept in inheritanceType; any other value makes getTypeAsString return a
	 * placeholder text.
	 */
	public final static int NEW = 6;
	public final static int INHERITED = 8;
	public final static int OVERRIDEN = 10;
	
	private Attribute attribute = null;
	private Concept concept = null;
	private int inheritanceType;
	
	/**
	 * type is expected to be one of NEW, INHERITED or OVERRIDEN, but it is not checked here.
	 */
	public AttributeShell(Attribute attribute, Concept concept, int type){
		this.attribute = attribute;
		this.concept = concept;
		this.inheritanceType = type;
	}
	
	public Concept getConcept(){
		return concept;
	}
	
	public Attribute getAttribute(){
		return attribute;
	}
	
	public int getInheritanceType(){
		return inheritanceType;
	}
	
	/**
	 * Lets the status change after construction; addAttributesRecursive uses this to switch a
	 * shell to OVERRIDEN when the same attribute name is found again higher in the hierarchy.
	 */
	public void setInheritanceType(int type){
		inheritanceType = type;
	}
	
	public String getTypeAsString(){
		switch (inheritanceType){
		case NEW:
			return "new";
		case INHERITED:
			return "inherited";
		case OVERRIDEN:
			return "overriden";
		default:
			return "<type not defined>";
		}
	}
	
	/**
	 * For example, min 0 with an unbounded max gives "0 - *", and min 1 with max 3 gives "1 - 3".
	 */
	public String getCardinalityAsString(){
		return attribute.getMinCardinality() + " - " +
			getMaxCardinalityAsString();
	}
	
	public String getMaxCardinalityAsString(){
		int max = attribute.getMaxCardinality();
		// Integer.MAX_VALUE stands for an unbounded maximum and is shown as "*"; any other value,
		// such as 5, is printed as the number.
		return max == Integer.MAX_VALUE ? "*" : Integer.toString(max);
	}
	
	/**
	 * Attribute and concept are compared by reference and the status by value, so two shells
	 * around the same objects but with different statuses are not equal.
	 */
	public boolean equals(Object target){
		if (target == this)
			return true;
		
		if (! (target instanceof AttributeShell))
			return false;
		
		AttributeShell attrInfo = (AttributeShell) target;
		
		if (this.attribute == attrInfo.attribute &&
				this.concept == attrInfo.concept &&
				this.inheritanceType == attrInfo.inheritanceType)
			return true;
		return false;
	}

	protected Set internalListTypes() {
		return attribute.listTypes();
	}

	public boolean isConstraining() {
		return attribute.isConstraining();
	}

	/**
	 * The parent is the attribute's declaring concept, which differs from the concept field when
	 * the shell describes an inherited attribute.
	 */
	public OntologyElement getParent() {
		return attribute.getConcept();
	}

	public Identifier getIdentifier() {
		return attribute.getIdentifier();
	}

	public Set listNFPValues(IRI key) {
		return attribute.listNFPValues(key);
	}

	public Map listNFPValues() throws SynchronisationException {
		return attribute.listNFPValues();
	}

	public void addNFPValue(IRI key, Identifier value) throws SynchronisationException,
			InvalidModelException {
		attribute.addNFPValue(key, value);
	}

	public void addNFPValue(IRI key, Value value) throws SynchronisationException,
			InvalidModelException {
		attribute.addNFPValue(key, value);
	}

	public void removeNFPValue(IRI key, Identifier value)
			throws SynchronisationException, InvalidModelException {
		attribute.removeNFPValue(key, value);
	}

	public void removeNFPValue(IRI key, Value value) throws SynchronisationException,
			InvalidModelException {
		attribute.removeNFPValue(key, value);
	}

	public void removeNFP(IRI key) throws SynchronisationException, InvalidModelException {
		attribute.removeNFP(key);
	}

	/**
	 * Both ontology methods act on the attribute's declaring concept, so setOntology changes that
	 * concept's ontology.
	 */
	public Ontology getOntology() throws SynchronisationException {
		return attribute.getConcept().getOntology();
	}

	public void setOntology(Ontology ontology) throws SynchronisationException, InvalidModelException {
		attribute.getConcept().setOntology(ontology);
	}
}
