package org.aldaza.ontology;

import java.util.Iterator;
import java.util.Set;

import org.aldaza.common.Util;
import org.aldaza.ontology.shells.ParameterShell;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Parameter;
import org.omwg.ontology.Relation;
import org.omwg.ontology.Type;

/**
 * Specifies which ontology elements can be assigned to which parts of a model.
 *
 */
public class OntoFilter {
    /**
     * Types are matched by equality or, for concepts, by subconcept relation in isCompatible.
     */
    public Set<Type> baseTypes = null; // If we are selecting elements of specific known type, here we specify them.
    // null means accept everything. May be Concepts, DataTypes or both.
    
    // If baseTypes is supplied then we could sefine these to specify if incompatible changes are allowed:
    public boolean showMetadata = false;
    public boolean showConcepts = false;
    public boolean showAttributes = false;
    public boolean showInstances = false;
    public boolean showRelations = false;
    
    // Which tabs are selectable:
    public boolean selectConcepts = false;
    public boolean selectInstances = false;
    public boolean selectRelations = false;
    public boolean selectParameters = false;
    
    public OntoFilter(boolean acceptAll){
        // This is for the base filters not used for specific sets:
        
        // Are these sets of ontology elements shown:
        showMetadata = acceptAll;
        showConcepts = acceptAll;
        showAttributes = acceptAll;
        showInstances = acceptAll;
        showRelations = acceptAll;
        
        // Is element selectable:
        selectConcepts = acceptAll;
        selectInstances = acceptAll;
        selectRelations = acceptAll;
        selectParameters = acceptAll;
    }
    
    /**
     * Accepts t if it equals a base type or is a subconcept of one, e.g. a base "Vehicle" accepts
     * "Car".
     */
    public boolean isCompatible(Type t){
        // We may be selecting concepts or data types, or both.
        if(baseTypes == null)
            return true;
        for(Type tb: baseTypes){
            if(Util.equalTypes(t, tb))
                return true;
            if((t instanceof Concept) && Util.isSubConcept((Concept)t, tb))
                return true;
        }
        return false;
    }

    /**
     * The inverse direction: accepts t if a base type equals it or is a subconcept of it, e.g. a
     * base "Car" accepts a parameter typed "Vehicle".
     */
    public boolean isReverseCompatible(Type t){
        // We may be selecting concepts or data types, or both.
        if(baseTypes == null)
            return true;
        for(Type tb: baseTypes){
            if(Util.equalTypes(t, tb))
                return true;
            if((tb instanceof Concept) && Util.isSubConcept((Concept)tb, t))
                return true;
        }
        return false;
    }
    
    /**
     * An instance with several concepts passes if any one of them is compatible; one with no
     * concepts never passes.
     */
    public boolean isCompatible(Instance obj){
        // Confirm that any concept of this instance is compatible.
        for(Concept c: obj.listConcepts()){
            if(isCompatible(c))
                return true;
        }
        return false;
        
    }
    
    /**
     * A relation with no parameters is never compatible, even when baseTypes is null.
     */
    public boolean isCompatible(Relation r){
        // Confirm that any parameter of this relation is compatible:
        for(Parameter p: r.listParameters()){
            if(isCompatible(p))
                return true;
        }
        return false;
    }
    
    /**
     * Parameters use the reverse check because a value of a base type must fit the parameter's
     * declared type; a parameter without types is rejected.
     */
    public boolean isCompatible(Parameter p){
        // Confirm that any type of this parameter is compatible.
        for(Type t: p.listTypes()){
            if(isReverseCompatible(t))
                return true;

        }
        return false;
    }
    
    /**
     * Each kind needs both its select flag and a compatibility match; anything else, including a
     * raw Parameter, is rejected.
     */
    public boolean allowSelect(Object obj){
        // Confirm that the object can be selcted (is not grayed).
        // Supported objects are only Concept, Instance, Relation or Parameter shell.
        
        if((obj instanceof Concept) && selectConcepts && isCompatible((Concept)obj))
            return true;
        if((obj instanceof Instance) && selectInstances && isCompatible((Instance)obj))
            return true;
        if((obj instanceof Relation) && selectRelations && isCompatible((Relation)obj))
            return true;
        if((obj instanceof ParameterShell) && selectParameters && isCompatible(((ParameterShell)obj).getParameter()))
            return true;
        return false;
    }
}
