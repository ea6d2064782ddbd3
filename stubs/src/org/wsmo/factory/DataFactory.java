/* Stand-in for the WSMO API (org.wsmo.factory.DataFactory): makes data values and data types of the WSML syntax namespace. */
package org.wsmo.factory;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.deri.wsmo4j.common.IRIImpl;
import org.deri.wsmo4j.ontology.DataValueImpl;
import org.deri.wsmo4j.ontology.WsmlDataTypeImpl;
import org.omwg.ontology.DataValue;
import org.omwg.ontology.WsmlDataType;

/**
 * Each createWsml* method checks the text and throws IllegalArgumentException when it is not a
 * value of that type.
 */
public class DataFactory {
	public static final String WSML_NAMESPACE = "http://www.wsmo.org/wsml/wsml-syntax#";
	public static final String WSML_STRING = WSML_NAMESPACE + "string";
	public static final String WSML_INTEGER = WSML_NAMESPACE + "integer";
	public static final String WSML_DECIMAL = WSML_NAMESPACE + "decimal";
	public static final String WSML_FLOAT = WSML_NAMESPACE + "float";
	public static final String WSML_DOUBLE = WSML_NAMESPACE + "double";
	public static final String WSML_BOOLEAN = WSML_NAMESPACE + "boolean";

	private final Map<String, WsmlDataType> dataTypes = new HashMap<String, WsmlDataType>();

	/**
	 * One object per IRI.
	 */
	public synchronized WsmlDataType createWsmlDataType(String iri) {
		WsmlDataType type = dataTypes.get(iri);
		if (type == null) {
			type = new WsmlDataTypeImpl(new IRIImpl(iri));
			dataTypes.put(iri, type);
		}
		return type;
	}

	public DataValue createWsmlString(String value) {
		if (value == null) {
			throw new IllegalArgumentException("null string");
		}
		return new DataValueImpl(createWsmlDataType(WSML_STRING), value);
	}

	public DataValue createWsmlInteger(String value) {
		return new DataValueImpl(createWsmlDataType(WSML_INTEGER), new BigInteger(text(value)).toString());
	}

	public DataValue createWsmlDecimal(String value) {
		return new DataValueImpl(createWsmlDataType(WSML_DECIMAL), new BigDecimal(text(value)).toPlainString());
	}

	public DataValue createWsmlDouble(String value) {
		Double.parseDouble(text(value));
		return new DataValueImpl(createWsmlDataType(WSML_DOUBLE), text(value));
	}

	public DataValue createWsmlFloat(String value) {
		Float.parseFloat(text(value));
		return new DataValueImpl(createWsmlDataType(WSML_FLOAT), text(value));
	}

	public DataValue createWsmlBoolean(String value) {
		String text = text(value).toLowerCase();
		if (!text.equals("true") && !text.equals("false")) {
			throw new IllegalArgumentException("Not a boolean: " + value);
		}
		return new DataValueImpl(createWsmlDataType(WSML_BOOLEAN), text);
	}

	/**
	 * A value of a data type that has no check of its own (e.g. _date), kept as written.
	 */
	public DataValue createDataValue(String typeIri, String value) {
		return new DataValueImpl(createWsmlDataType(typeIri), value);
	}

	private static String text(String value) {
		if (value == null) {
			throw new IllegalArgumentException("null value");
		}
		return value.trim();
	}
}
