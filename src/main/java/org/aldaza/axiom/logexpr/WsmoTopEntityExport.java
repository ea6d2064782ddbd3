/*
 * Wraps an exported logical expression in WSMO containers. createAxiom builds an axiom named under
 * DEFAULT_NAMESPACE, with string-valued non-functional properties and the expression as its only
 * definition. createWebService builds a placeholder web service and capability, emptied of
 * whatever the factory put in them. It adds namespaces and ontology imports for the given
 * ontologies, and attaches the axiom as the capability's precondition. Errors from the WSMO model
 * are printed, and the partly built object is still returned.
 */
package org.aldaza.axiom.logexpr;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Value;
import org.omwg.ontology.Variable;
import org.wsmo.common.IRI;
import org.wsmo.common.Namespace;
import org.wsmo.common.TopEntity;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.factory.WsmoFactory;
import org.wsmo.service.Capability;
import org.wsmo.service.WebService;
import org.wsmostudio.runtime.WSMORuntime;

public class WsmoTopEntityExport {
    /**
     * Axiom IRIs are this prefix plus the axiom name; for example, name "a1" gives
     * DEFAULT_NAMESPACE + "a1". It is also the default namespace of the placeholder web service
     * and capability.
     */
    public static final String DEFAULT_NAMESPACE = "http://www.ontology-tools.example/axiom#";
    
    private static final WsmoFactory wsmoFactory = WSMORuntime.getRuntime().getWsmoFactory();
    
    private void addNamespaces(TopEntity topEntity, Set<OntologyShell> usedOntologies) {
        // The dc namespace is added ahead of the ontology namespaces whenever this method runs.
        Namespace dublinCore = wsmoFactory.createNamespace("dc", wsmoFactory.createIRI("http://purl.org/dc/elements/1.1#"));
        topEntity.addNamespace(dublinCore);
        for (OntologyShell ontology: usedOntologies) {
            // Each ontology identifier must be an IRI, or this cast throws ClassCastException.
            IRI iri = (IRI)ontology.getOntology().getIdentifier();
            // The shell's prefix is bound to the ontology IRI, and the ontology itself is imported
            // into the top entity.
            Namespace ns = wsmoFactory.createNamespace(ontology.getPrefix(), iri);
            topEntity.addNamespace(ns);
            topEntity.addOntology(ontology.getOntology());
        }
    }
    
    private Axiom createEmptyAxiom(String axiomName) {
        IRI iri = wsmoFactory.createIRI(DEFAULT_NAMESPACE + axiomName);
        Axiom axiom = wsmoFactory.createAxiom(iri);
        // The iterator is fetched again after each removal, so the loop never keeps stepping over
        // a collection that removeDefinition has just changed. It stops once listDefinitions is
        // empty.
        for (Iterator iterator = axiom.listDefinitions().iterator(); iterator.hasNext();) {
            LogicalExpression le = (LogicalExpression)iterator.next();
            axiom.removeDefinition(le);
            iterator = axiom.listDefinitions().iterator();
        }
        return axiom;
    }

    
    /**
     * Each key must be a String holding an IRI, and each value a String, which is stored as a WSML
     * string. nfps itself must be non-null.
     */
    private static void addNFPs(Axiom axiom, Map nfps) {
        for (Iterator iterator = nfps.keySet().iterator(); iterator.hasNext();) {
            String key = (String) iterator.next();
            String strValue = (String) nfps.get(key);
            IRI iri = wsmoFactory.createIRI(key);
            Value value = WSMORuntime.getRuntime().getDataFactory().createWsmlString(strValue);
            try {
                axiom.addNFPValue(iri, value);
            } catch (InvalidModelException ex) {
                System.out.println("Error adding NFP to axiom: " + ex.getMessage());
            }
        }
        
    }

    public Axiom createAxiom(LogicalExpression le, String axiomName, Map nfps) {
        Axiom axiom = createEmptyAxiom(axiomName);
        addNFPs(axiom, nfps);
        // With a null expression the axiom keeps its NFPs but has no definition.
        if (le != null) {
            axiom.addDefinition(le);
        }
        return axiom;
    }    
    
    /**
     * Removes namespaces, imported ontologies, mediators and NFP values, in that order.
     */
    private void clearTopEntity(TopEntity top) {
        for (Iterator iterator = top.listNamespaces().iterator(); iterator.hasNext();) {
            Namespace ns = (Namespace)iterator.next();
            top.removeNamespace(ns);
        }
        for (Iterator iterator = top.listOntologies().iterator(); iterator.hasNext();) {
            Ontology onto = (Ontology)iterator.next();
            top.removeOntology(onto);
        }
        for (Iterator iterator = top.listMediators().iterator(); iterator.hasNext();) {
            IRI mediator = (IRI)iterator.next();
            top.removeMediator(mediator);
        }
        try {
            for (Iterator iterator = top.listNFPValues().keySet().iterator(); iterator.hasNext();) {
                IRI nfp = (IRI)iterator.next();
                top.removeNFP(nfp);
            }
        } catch (InvalidModelException ex) {
            System.out.println("Error clearing top entity: " + ex.getMessage());
        }
    }    
    
    /**
     * Clears the top-entity parts first, then preconditions, assumptions, postconditions, effects
     * and shared variables.
     */
    private void clearCapability(Capability capability) {
        clearTopEntity(capability);
        try {
            for (Iterator iterator = capability.listPreConditions().iterator(); iterator.hasNext();) {
                Axiom axiom = (Axiom)iterator.next();
                capability.removePreCondition(axiom);  
            }
            for (Iterator iterator = capability.listAssumptions().iterator(); iterator.hasNext();) {
                Axiom axiom = (Axiom)iterator.next();
                capability.removeAssumption(axiom);  
            }
            for (Iterator iterator = capability.listPostConditions().iterator(); iterator.hasNext();) {
                Axiom axiom = (Axiom)iterator.next();
                capability.removePostCondition(axiom);  
            }
            for (Iterator iterator = capability.listEffects().iterator(); iterator.hasNext();) {
                Axiom axiom = (Axiom)iterator.next();
                capability.removeEffect(axiom);  
            }
            for (Iterator iterator = capability.listSharedVariables().iterator(); iterator.hasNext();) {
                Variable variable = (Variable)iterator.next();
                capability.removeSharedVariable(variable);  
            }
        } catch (InvalidModelException ex) {
            System.out.println("Error clearing capability: " + ex.getMessage());
        }
        
    }    
    
    private WebService createEmptyWebService() {
        // The empty prefix makes this the default namespace; both placeholder IRIs below are built
        // inside it.
        Namespace defaultNs = wsmoFactory.createNamespace("", wsmoFactory.createIRI(DEFAULT_NAMESPACE));
        IRI wsIri = wsmoFactory.createIRI(defaultNs, "dummyWebService");
        WebService webService = wsmoFactory.createWebService(wsIri);
        clearTopEntity(webService);
        // The default namespace is set only after clearTopEntity has run on the web service.
        webService.setDefaultNamespace(defaultNs);
        IRI capIri = wsmoFactory.createIRI(defaultNs, "dummyCapability");
        Capability capability = wsmoFactory.createCapability(capIri);
        clearCapability(capability);
        capability.setDefaultNamespace(defaultNs);
        // The capability is attached only after clearCapability has run, so the web service starts
        // with an empty capability.
        webService.setCapability(capability);
        return webService;
    }
    
    public WebService createWebService(Set<OntologyShell> usedOntologies, Axiom axiom) {
        WebService webService = createEmptyWebService();
        // A null set skips addNamespaces entirely, including the dc namespace.
        if (usedOntologies != null) {
            addNamespaces(webService, usedOntologies);
        }
        if (axiom != null) {
            try {
                webService.getCapability().addPreCondition(axiom);
            } catch (InvalidModelException ex) {
                System.out.println("Error adding axiom to precondition: " + ex.getMessage());
            }
        }
        return webService;
    }    
    

}
