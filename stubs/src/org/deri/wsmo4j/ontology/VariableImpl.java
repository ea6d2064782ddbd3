/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.VariableImpl): a variable, equal to any variable of the same name. */
package org.deri.wsmo4j.ontology;

import org.omwg.ontology.Variable;

public class VariableImpl implements Variable {
	private final String name;

	/**
	 * @param name the name, with or without the leading '?'
	 */
	public VariableImpl(String name) {
		this.name = name.startsWith("?") ? name.substring(1) : name;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object other) {
		return other instanceof Variable && name.equals(((Variable) other).getName());
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return "?" + name;
	}
}
