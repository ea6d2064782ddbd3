/* Stand-in for the WSMO API (org.wsmo.common.Entity): anything with an identifier and non-functional properties. */
package org.wsmo.common;

import java.util.Map;
import java.util.Set;

import org.omwg.ontology.Value;
import org.wsmo.common.exception.InvalidModelException;

public interface Entity {
	Identifier getIdentifier();

	/**
	 * The values (Value or Identifier) of one non-functional property; a copy, empty if none.
	 */
	Set listNFPValues(IRI key);

	/**
	 * Non-functional properties: IRI to Set of values; a copy.
	 */
	Map listNFPValues();

	void addNFPValue(IRI key, Identifier value) throws InvalidModelException;

	void addNFPValue(IRI key, Value value) throws InvalidModelException;

	void removeNFPValue(IRI key, Identifier value) throws InvalidModelException;

	void removeNFPValue(IRI key, Value value) throws InvalidModelException;

	void removeNFP(IRI key) throws InvalidModelException;
}
