/* Stand-in for the WSMO API (org.deri.wsmo4j.ontology.DataValueImpl): a typed literal, equal by type and lexical value. */
package org.deri.wsmo4j.ontology;

import org.omwg.ontology.DataValue;
import org.omwg.ontology.WsmlDataType;

public class DataValueImpl implements DataValue {
	private final WsmlDataType type;
	private final String value;

	public DataValueImpl(WsmlDataType type, String value) {
		this.type = type;
		this.value = value;
	}

	public WsmlDataType getType() {
		return type;
	}

	public boolean equals(Object other) {
		if (!(other instanceof DataValue)) {
			return false;
		}
		DataValue data = (DataValue) other;
		return type.equals(data.getType()) && value.equals(data.toString());
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return value;
	}
}
