/*
 * Builds a read-only table of labelled text rows describing whatever item is selected in an
 * ontology view, for display in the Eclipse properties framework. setData swaps in a new selection
 * and calls initData, which picks a branch by the selection's runtime type and appends rows
 * through addPropValue, directly or via the process helpers. addPropValue gives each row the next
 * integer id and stores its descriptor in props and its string in id2value. getPropertyDescriptors
 * and getPropertyValue read those two collections back by id, and the edit methods do nothing.
 */
package org.aldaza.ontology.shells;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.aldaza.common.Util;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Attribute;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Parameter;
import org.omwg.ontology.Relation;
import org.omwg.ontology.RelationInstance;
import org.wsmo.common.Entity;
import org.wsmo.common.IRI;
import org.wsmo.common.Namespace;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.mediator.Mediator;

public class SelectionPropertySource
      implements IPropertySource {

   /**
    * Shell used to turn objects into qualified names and to serialize expressions for every row;
    * distinct from selection, which may itself be an OntologyShell.
    */
   private OntologyShell ontoShell;
   private Object selection = null;
   /**
    * Kept in step with props: every descriptor id added there is a key here, so the descriptor id
    * alone finds its display string.
    */
   private Map<Integer, String> id2value = null;
   private List<IPropertyDescriptor> props;
   /**
    * Reset to 0 on each rebuild, so ids run 0, 1, 2, … in the order rows were added.
    */
   private int idCounter = 0;

   SelectionPropertySource(OntologyShell shell) {
      ontoShell = shell;
      initData();
   }

   /**
    * Rebuilds only when target differs by equals from the current selection; passing the same
    * Concept twice leaves the rows untouched, while a null target always clears them.
    */
   public void setData(Object target) {
      if (target == null || !target.equals(selection)) {
         selection = target;
         initData();
      }
   }

   private void initData() {
      idCounter = 0;
      // Collections are created on the first call from the constructor and cleared on later calls.
      if (id2value == null) {
         props = new LinkedList<IPropertyDescriptor>();
         id2value = new HashMap<Integer, String>();
      } else {
         props.clear();
         id2value.clear();
      }
      if (selection == null) {
         return;
      }  // OntologyShell
      else if (selection instanceof OntologyShell) {
         OntologyShell shell = (OntologyShell) selection;
         addPropValue(null, "Ontology:", shell.getPrefix());
         addPropValue(null, "IRI:", shell.getOntology().
               getIdentifier().toString());
         // Shows the variant as a qualified name when the ontology has one, otherwise the text
         // "unknown".
         addPropValue(null, "WSML Variant:", shell.getOntology().
               getWsmlVariant() != null
               ? shell.getQualifiedName(shell.getOntology().
                     getWsmlVariant())
               : "unknown");
      }  // IRI
      else if (selection instanceof IRI) {
         IRI iri = (IRI) selection;
         // A bare IRI selection is treated as a non-functional property key; its values are looked
         // up on ontoShell's own ontology.
         addPropValue(null, "Non-functional property",
               ontoShell.getQualifiedName(iri.toString()));
         addPropValue(null, "Value(s)",
               ontoShell.getOntology().listNFPValues(iri).toString());
      }  // Namespace
      else if (selection instanceof Namespace) {
         Namespace ns = (Namespace) selection;
         addPropValue(null, "Namespace:", ns.getPrefix());
         addPropValue(null, "IRI:", ns.getIRI().toString());
      }  // Imported Ontology
      else if (selection instanceof Ontology) {
         Ontology onto = (Ontology) selection;
         addPropValue(null, "Imported ontology:",
               ontoShell.getQualifiedName(onto));
         addPropValue(null, "IRI:", onto.getIdentifier().toString());

      }  // Mediator
      else if (selection instanceof Mediator) {
         Mediator med = (Mediator) selection;
         addPropValue(null, "Mediator:",
               ontoShell.getQualifiedName(med));
         addPropValue(null, "IRI:", med.getIdentifier().toString());
      }  // Axiom
      else if (selection instanceof Axiom) {
         Axiom axiom = (Axiom) selection;
         addPropValue(null, "Axiom:",
               ontoShell.getQualifiedName(axiom));
         addPropValue(null, "IRI:",
               axiom.getIdentifier().toString());

         // Adds one "Definition:" row per logical expression; repeated labels are fine because
         // rows are keyed by id, not by name.
         Iterator iterator = axiom.listDefinitions().iterator();
         while (iterator.hasNext()) {
            LogicalExpression expr = (LogicalExpression) (iterator.next());
            addPropValue(null, "Definition:",
                  ontoShell.leSerializer.serialize(expr));
         }
         processNFPs(axiom);

      }  // Concept
      else if (selection instanceof Concept) {
         Concept concept = (Concept) selection;
         addPropValue(null, "Concept:",
               ontoShell.getQualifiedName(concept));
         // Only the number of attributes is shown here, not their names.
         addPropValue(null, "Attributes:",
               concept.listAttributes().size() + "");

         processElementsAsText("Super concepts: ",
               concept.listSuperConcepts());
         processNFPs(concept);
      }  // Attribute
      else if (selection instanceof AttributeShell) {
         AttributeShell attrInfo = (AttributeShell) selection;
         Attribute attribute = attrInfo.getAttribute();
         // The name comes from the AttributeShell wrapper, while types and the constraining flag
         // come from the wrapped Attribute.
         addPropValue(null, "Attribute:", Util.getLocalName(attrInfo));
         processElementsAsText("Types: ", attribute.listTypes());
         addPropValue(null, "Inheritance status: ",
               attrInfo.getTypeAsString());
         addPropValue(null, "Cardinality:", attrInfo.
               getCardinalityAsString());
         addPropValue(null, "Constraining:", attribute.
               isConstraining() + "");
         processNFPs(attribute);

      }  // Instance
      else if (selection instanceof Instance) {
         Instance instance = (Instance) selection;
         addPropValue(null, "Instance:",
               ontoShell.getQualifiedName(instance));
         processInstanceAttributesAsText(instance);
         processNFPs(instance);
      }  // Relation
      else if (selection instanceof Relation) {
         Relation relation = (Relation) selection;
         addPropValue(null, "Relation:",
               ontoShell.getQualifiedName(relation));
         addPropValue(null, "Parameters:",
               relation.listParameters().size() + "");

         processElementsAsText("Super relations:",
               relation.listSuperRelations());
         processNFPs(relation);
      }  // Parameter
      else if (selection instanceof ParameterShell) {
         ParameterShell paramInfo = (ParameterShell) selection;
         Parameter parameter = paramInfo.getParameter();
         addPropValue(null, "Relation parameter:",
               Util.getLocalName(paramInfo));
         // Unlike most other entity branches, this one adds no NFP rows.
         processElementsAsText("Types:", parameter.listTypes());

         addPropValue(null, "Constraining: ", parameter.
               isConstraining() + "");
      }  // Relation Instance
      else if (selection instanceof RelationInstance) {
         // No name row is added for a relation instance; only its parameter values and NFPs.
         RelationInstance relinstance =
               (RelationInstance) selection;
         processRelationInstanceParametersAsText(relinstance);
         processNFPs(relinstance);
      }
   }

   /**
    * Adds one row per NFP key under the "NFP" category, labelled with the key's qualified name and
    * showing the toString of whatever value object the map holds for it.
    */
   private void processNFPs(Entity nfpHolder) {
      Map nfps = nfpHolder.listNFPValues();
      Iterator iterator = nfps.keySet().iterator();
      while (iterator.hasNext()) {
         IRI iri = (IRI) iterator.next();
         addPropValue("NFP", ontoShell.getQualifiedName(iri.toString()),
               nfps.get(iri).toString());
      }
   }

   /**
    * Walks the instance's values by position and pairs each with the relation's parameter at the
    * same index, which becomes the row label.
    */
   private void processRelationInstanceParametersAsText(RelationInstance relinstance) {
      int count = relinstance.listParameterValues().size();
      for (byte index = 0; index < count; index++) {
         Parameter param = relinstance.getRelation().getParameter(index);
         String paramVal = null;
         // A value that cannot be read becomes placeholder text, so the remaining parameters are
         // still listed.
         try {
            paramVal = ontoShell.getQualifiedName(relinstance.getParameterValue(index));
         } catch (InvalidModelException e) {
            paramVal = "<error retrieving value>";
         }
         addPropValue("Relation instance parameters",
               Util.getLocalName(new ParameterShell(param)),
               paramVal);
      }
   }

   /**
    * Joins the qualified names with ", " into one row; for example a set of A and B gives "A, B".
    * An empty set adds no row at all.
    */
   private void processElementsAsText(String title, Set set) {
      StringBuffer result = new StringBuffer();
      Iterator iterator = set.iterator();
      while (iterator.hasNext()) {
         if (result.length() > 0) {
            result.append(", ");
         }
         result.append(ontoShell.getQualifiedName(iterator.next()));
      }
      if (result.length() > 0) {
         addPropValue(null, title, result.toString());
      }
   }

   /**
    * One row per attribute under "Attributes", labelled with the attribute IRI's local name; each
    * map value is cast to a Set and rendered by getValuesAsText.
    */
   private void processInstanceAttributesAsText(final Instance instance) {
      Map map = instance.listAttributeValues();
      Iterator iterator = map.keySet().iterator();
      while (iterator.hasNext()) {
         IRI iri = (IRI) iterator.next();
         Set values = (Set) map.get(iri);
         addPropValue("Attributes", Util.getLocalName(iri),
               ontoShell.getValuesAsText(values));
      }
   }

   /**
    * A null category becomes "Common". Ids are boxed Integers, so a later lookup with an equal
    * Integer finds the value.
    */
   private void addPropValue(String cat, String propName, String value) {
      if (cat == null) {
         cat = "Common";
      }
      Integer id = new Integer(idCounter++);
      PropertyDescriptor idDesc = new PropertyDescriptor(id, propName);
      idDesc.setCategory(cat);
      props.add(idDesc);
      id2value.put(id, value);
   }

   /**
    * Returning null, together with isPropertySet returning false and the no-op reset and set
    * methods, keeps every row read-only.
    */
   public Object getEditableValue() {
      return null;
   }

   public IPropertyDescriptor[] getPropertyDescriptors() {
      // Returns a new array each call, in the order rows were added.
      return props.
            toArray(new IPropertyDescriptor[props.size()]);
   }

   public Object getPropertyValue(Object id) {
      // An unknown id yields null.
      return id2value.get(id);
   }

   public boolean isPropertySet(Object id) {
      return false;
   }

   public void resetPropertyValue(Object id) {
   }

   public void setPropertyValue(Object id, Object value) {
   }
}
