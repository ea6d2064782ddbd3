/*
 * Wraps a loaded WSMO ontology for the UI. It turns identifiers into short prefix#local names
 * using the ontology's namespaces, builds the multi-line description text for a selected item, and
 * looks up the definitions of elements. getProperties branches on the item's type and joins helper
 * texts for NFPs, attribute values, relation parameters and element lists.
 * updatePropertiesForSelection hands the selection to the property source created in the
 * constructor. The static listAttributesRecursive walks a concept and its superconcepts and marks
 * each attribute name as new, inherited or overridden.
 */
package org.aldaza.ontology.shells;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.deri.wsmo4j.io.serializer.wsml.LogExprSerializerWSML;
import org.eclipse.ui.views.properties.IPropertySource;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Attribute;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Parameter;
import org.omwg.ontology.Relation;
import org.omwg.ontology.RelationInstance;
import org.omwg.ontology.Value;
import org.omwg.ontology.WsmlDataType;
import org.wsmo.common.Entity;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.Namespace;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.common.exception.SynchronisationException;
import org.wsmo.mediator.Mediator;
import org.wsmostudio.runtime.WSMORuntime;

public class OntologyShell {
	private Ontology ontology = null;
	private String prefix = null;
	/**
	 * Serializer bound to this ontology at construction; it prints axiom definitions as WSML text.
	 */
	LogExprSerializerWSML leSerializer = null;
	private SelectionPropertySource propsSource;

	public OntologyShell(Ontology ontology) {
		this.ontology = ontology;
		leSerializer = new LogExprSerializerWSML(ontology);

		// init the properties view
		propsSource = new SelectionPropertySource(this);
	}
	
	public Ontology getOntology(){
		return ontology;
	}
	
	public IPropertySource getPropertySource(){
		return propsSource;
	}
	
	/**
	 * Tries entities by their identifier, then data types by their IRI, then IRIs directly.
	 * Anything else has its toString parsed as an IRI, and if the factory rejects it with
	 * IllegalArgumentException the raw string is returned. Null is rejected.
	 */
	public String getQualifiedName(Object o){
		if (o == null)
			throw new IllegalArgumentException();
		
		if(o instanceof Entity){
			Entity entity = (Entity) o;
			return getQualifiedName(entity.getIdentifier());
		}
		
		if(o instanceof WsmlDataType){
			WsmlDataType type = (WsmlDataType) o;
			return getQualifiedName(type.getIRI());
		}
		
		if (o instanceof IRI){
			IRI iri = (IRI) o;
			// Example: if namespace IRI N has prefix "ex", then the IRI N followed by Person gives
			// "ex#Person"; if no namespace matches, or the prefix is empty, only the local name
			// "Person" is returned.
			String nsPrefix = getNamespacePrefix(iri.toString());
			return nsPrefix != null && nsPrefix.length() > 0 ? 
					nsPrefix + "#" + iri.getLocalName() : 
						iri.getLocalName();
		}
		
		//any other object
		try{
			IRI iri = WSMORuntime.getRuntime().getWsmoFactory().createIRI(o.toString());
			return getQualifiedName(iri);
		}catch(IllegalArgumentException e){
			return o.toString();
		}
	}
	
	/**
	 * Returns the prefix of the first namespace, in listNamespaces order, whose IRI string starts
	 * id, whatever its length, or null if none matches.
	 */
	private String getNamespacePrefix(String id){
		for (Namespace ns : ontology.listNamespaces()){
			if (id.startsWith(ns.getIRI().toString()))
				return ns.getPrefix();
		}
		return null;
	}
	
	/**
	 * Builds an "NFPs:" block with one indented "name = value" line per key, or an empty string
	 * when the entity has no NFPs, so callers can append it unconditionally.
	 */
	private String getNFPText(Entity nfpHolder) {

		StringBuffer result = new StringBuffer();

		Map nfps = nfpHolder.listNFPValues();
		for (Iterator i = nfps.keySet().iterator(); i.hasNext();) {
			IRI iri = (IRI) i.next();
			// iri.toString() is a String, so getQualifiedName handles it in its catch-all branch
			// and parses it back into an IRI.
			result.append("  " + getQualifiedName(iri.toString())
					+ " = ");
			result.append(getNFPText(nfpHolder, iri) + "\n");
		}
		return result.length() > 0 ? "NFPs:\n" + result + "\n"
				: "";
	}
	
	/**
	 * Several values become "{a, b}" in the set's iteration order, one value becomes its plain
	 * text, and none gives an empty string.
	 */
	private String getNFPText(Entity nfpHolder, IRI iri) {
		Set values = nfpHolder.listNFPValues(iri);
		if (values.size() > 1) { // set
			String text = "{";
			for (Iterator j = values.iterator(); j.hasNext();) {
				Object value = j.next();
				text += value + (j.hasNext() ? ", " : "}");
			}
			return text;
		} 
		
		if (values.size() > 0) { // single value
			Object value = values.iterator().next();
			return value.toString();
		}
		
		return ""; //empty
	}

	/**
	 * Example: with title "Super concepts: ", two elements and suffix "\n\n" the result is "Super
	 * concepts: ex#A, ex#B\n\n"; an empty set gives "", so the heading disappears entirely.
	 */
	public String getElementsAsText(String title, Set set, String suffix) {

		StringBuffer result = new StringBuffer();

		for (Iterator i = set.iterator(); i.hasNext();) {
			if (result.length() > 0)
				result.append(", ");
			result.append(getQualifiedName(i.next()));
		}
		return result.length() > 0 ? title + result + suffix : "";
	}
	
	/**
	 * One line per attribute, using the bare local name rather than a prefixed name, followed by
	 * its comma-separated values.
	 */
	private String getInstanceAttributesAsText(Instance instance) {
		StringBuffer result = new StringBuffer();
		Map map = instance.listAttributeValues();
		for (Iterator i = map.keySet().iterator(); i.hasNext();) {
			Attribute attribute = (Attribute) i.next();
			Set values = (Set) map.get(attribute);
			result.append("  ");
			result.append(Util.getLocalName(attribute.getIdentifier()));
			result.append(" = ");
			result.append(getValuesAsText(values));
			result.append("\n");
		}
		return result.length() > 0 ? "Attributes:\n" + result + "\n" : "";
	}
	
	private String getRelationInstanceParametersAsText(
			RelationInstance relinstance) {
		StringBuffer result = new StringBuffer();
		// The number of lines follows the instance's value count, while each name comes from the
		// relation's parameter at the same index.
		int count = relinstance.listParameterValues().size();

		for (byte i = 0; i < count; i++) {
			Parameter param = relinstance.getRelation().getParameter(i);
			result.append(Util.getLocalName(new ParameterShell(param)));
			result.append(" = ");
			// A value that cannot be read leaves "name = " with nothing after it instead of
			// aborting the whole text.
			try {
				result.append(getQualifiedName(relinstance.getParameterValue(i)));
			} catch (InvalidModelException e) {
				// value left empty
			}
			result.append("\n");
		}
		return result.length() > 0 ? result + "\n" : "";
	}
	
	public String getValuesAsText(Collection values) {
		StringBuffer result = new StringBuffer();
		for (Iterator i = values.iterator(); i.hasNext();) {
			// Every element must be a Value, or this cast throws.
			Value value = (Value) i.next();
			if (result.length() > 0)
				result.append(", ");
			result.append(getQualifiedName(value));
		}
		return result.toString();
	}
	
	/**
	 * A SynchronisationException becomes an empty set, so such a concept shows 0 attributes and
	 * adds none to the recursive listing.
	 */
	private static Set listAttributesSafe(Concept concept){
		try{
			return concept.listAttributes();
		}catch(SynchronisationException e){
			return new HashSet();
		}
	}
	
	/**
	 * The first matching instanceof branch builds the text, and an item of no listed type gives
	 * "N/A"; null is rejected.
	 */
	public String getProperties(Object item) {
		if (item == null)
			throw new IllegalArgumentException();

		String text = null;

		if (item instanceof OntologyShell) {
			OntologyShell ao = (OntologyShell) item;
			text = "Ontology: " + ao.getPrefix() + "\n\n" +
					"IRI: " + ao.getOntology().getIdentifier() + "\n\n" +
					"WSML Variant: " + 
					(ao.getOntology().getWsmlVariant() != null ? 
							getQualifiedName(ao.getOntology().getWsmlVariant()) : "unknown");
		} else if (item instanceof IRI) {
			// An IRI is treated as one of this ontology's NFP keys, so its values are read from
			// the wrapped ontology, not from any selected element.
			IRI iri = (IRI) item;
			text = "Non-functional property: "
					+ getQualifiedName(iri.toString())
					+ "\n\n" + "Values: " + getNFPText(ontology,iri);
		} else if (item instanceof Namespace) {
			Namespace ns = (Namespace) item;
			text = "Namespace: " + ns.getPrefix() + "\n\n" + "IRI: "
					+ ns.getIRI().toString();
		} else if (item instanceof Ontology) {
			Ontology onto = (Ontology) item;
			text = "Imported ontology: " + getQualifiedName(onto)
					+ "\n\n" + "IRI: " + onto.getIdentifier().toString();
		} else if (item instanceof Mediator) {
			Mediator med = (Mediator) item;
			text = "Mediator: " + getQualifiedName(med) + "\n\n"
					+ "IRI: " + med.getIdentifier().toString();
		} else if (item instanceof Axiom) {
			Axiom axiom = (Axiom) item;
			String definitions = "";
			// Each definition gets its own "Definition:" paragraph, serialized with the
			// ontology-bound serializer.
			for (Iterator i = axiom.listDefinitions().iterator(); i.hasNext();) {
				LogicalExpression expr = (LogicalExpression) i.next();
				definitions += "Definition: "
						+ leSerializer.serialize(expr) + "\n\n";
			}
			text = "Axiom: " + getQualifiedName(axiom) + "\n\n" + "IRI: "
					+ axiom.getIdentifier().toString() + "\n\n"
					+ definitions + getNFPText(axiom);
		} else if (item instanceof Concept) {
			Concept concept = (Concept) item;
			// Only the count of the concept's own attributes is shown; inherited ones are not
			// included.
			text = "Concept: " + getQualifiedName(concept) + "\n\n"
					+ "Attributes: " + listAttributesSafe(concept).size() + "\n\n"
					+ getElementsAsText("Super concepts: ", concept
							.listSuperConcepts(), "\n\n")
					+ getNFPText(concept);
		} else if (item instanceof AttributeShell) {
			AttributeShell attrInfo = (AttributeShell) item;
			Attribute attribute = attrInfo.getAttribute();
			text = "Attribute: " + Util.getLocalName(attrInfo) + "\n\n"
					+ getElementsAsText("Types: ", attribute.listTypes(),
							"\n\n") + "Inheritance status: "
					+ attrInfo.getTypeAsString() + "\n\n"
					+ "Cardinality: " + attrInfo.getCardinalityAsString()
					+ "\n\n" + "Constraining: "
					+ attribute.isConstraining() + "\n\n"
					+ getNFPText(attribute);
		} else if (item instanceof Instance) {
			Instance instance = (Instance) item;
			text = "Instance: " + getQualifiedName(instance) + "\n\n"
					+ getInstanceAttributesAsText(instance)
					+ getNFPText(instance);
		} else if (item instanceof Relation) {
			Relation relation = (Relation) item;
			text = "Relation: " + getQualifiedName(relation) + "\n\n"
					+ "Parameters: " + relation.listParameters().size()
					+ "\n\n"
					+ getElementsAsText("Super relations: ", relation
							.listSuperRelations(), "\n\n")
					+ getNFPText(relation);
		} else if (item instanceof ParameterShell) {
			ParameterShell paramInfo = (ParameterShell) item;
			Parameter parameter = paramInfo.getParameter();
			text = "Relation parameter: " + Util.getLocalName(paramInfo)
					+ "\n\n"
					+ getElementsAsText("Types: ", parameter.listTypes(),
							"\n\n") + "Constraining: "
					+ parameter.isConstraining();
		} else if (item instanceof RelationInstance) {
			RelationInstance relinstance = (RelationInstance) item;
			text = "Relation instance parameters:\n"
					+ getRelationInstanceParametersAsText(relinstance)
					+ getNFPText(relinstance);
		} else {
			text = "N/A";
		}

		return text;
	}
	
	public void updatePropertiesForSelection(Object selection){
		propsSource.setData(selection);
	}
	
	/**
	 * Keys are attribute local names in a LinkedHashMap, so there is one shell per name, in
	 * first-seen order. Example: if concept C declares "age" and its superconcept P also declares
	 * "age", the shell is created as NEW for C and then switched to OVERRIDEN when P is visited;
	 * an attribute only P declares becomes INHERITED.
	 */
	public static Set<AttributeShell> listAttributesRecursive(Concept concept){
		if (concept == null)
			throw new IllegalArgumentException();
				
		Map<String,AttributeShell> attributes = new LinkedHashMap<String,AttributeShell>();
		addAttributesRecursive(concept, attributes, concept);
		return new LinkedHashSet(attributes.values()); 
	}
		
	/**
	 * Depth-first: a concept's own attributes are handled before its superconcepts, so the nearest
	 * declaration is the one wrapped. Each superconcept is resolved through the plugin's ontology
	 * store and skipped when no definition is found.
	 */
	private static void addAttributesRecursive(Concept startConcept, Map<String,AttributeShell> attributes, Concept concept){
		for (Iterator ai = listAttributesSafe(concept).iterator(); ai.hasNext();){
			 Attribute attribute = (Attribute) ai.next();
			 String key = Util.getLocalName(attribute.getIdentifier());
			 AttributeShell attrInfo = attributes.get(key);
			 if (attrInfo == null){
				 attrInfo = new AttributeShell(attribute, startConcept, concept == startConcept ? AttributeShell.NEW : AttributeShell.INHERITED);
				 attributes.put(key, attrInfo);
			 }else{
				 attrInfo.setInheritanceType(AttributeShell.OVERRIDEN);						 
			 }
		}
			
		for (Iterator ci = concept.listSuperConcepts().iterator(); ci.hasNext();){
			Concept superConcept = (Concept) ci.next();
			Concept superConceptDefinition = (Concept) AxiomEditorPlugin.ontoStore.findDefinition(superConcept);
			if (superConceptDefinition != null) // only superconcepts with a known definition
				addAttributesRecursive(startConcept, attributes, superConceptDefinition);
		}
	}
	
	/**
	 * Returns the first entity with this identifier that is an instance of elementClass, or null.
	 */
	private OntologyElement findFirstOntologyElement(Identifier id,
			Class elementClass) {
		for (Iterator i = ontology.findEntity(id).iterator(); i.hasNext();) {
			Object entity = i.next();
			if (elementClass.isInstance(entity))
				return (OntologyElement) entity;
		}
		return null;
	}

	/**
	 * A shell counts as defined only when its parent resolves in this ontology, and then the shell
	 * itself is returned. Otherwise the lookup filters on the element's runtime class, so a match
	 * must be an instance of that same implementation class.
	 */
	public OntologyElement findDefinition(OntologyElement element) {
		if (element == null)
			throw new IllegalArgumentException();

		if (element instanceof RefinableShell) {
			OntologyElement parent = findDefinition(((RefinableShell) element)
					.getParent()); // parent holder definition
			return parent != null ? element : null; // resolved element - exists => definition, doesn't exists (null) => external refinement
		}
		//return first ontology element with given identifier
		return findFirstOntologyElement(element.getIdentifier(), element
				.getClass());
	}

	/**
	 * Same lookup with an explicit class filter; a null id is rejected.
	 */
	public OntologyElement findDefinition(Identifier id, Class elementClass) {
		if (id == null)
			throw new IllegalArgumentException();
		return findFirstOntologyElement(id, elementClass);
	}
	
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
