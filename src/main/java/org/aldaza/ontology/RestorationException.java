package org.aldaza.ontology;

import java.io.IOException;

// Thrown when an element definition can not be restored because some parts are missing,
// such as the defining ontology can not be found.
public class RestorationException extends IOException{
	private static final long serialVersionUID = 200512270000L;
	public RestorationException(String descr){
		super(descr);
	}
}
