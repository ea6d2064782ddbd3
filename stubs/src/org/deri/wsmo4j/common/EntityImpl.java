/* Stand-in for the WSMO API (org.deri.wsmo4j.common.EntityImpl): identifier and non-functional properties. */
package org.deri.wsmo4j.common;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.omwg.ontology.Value;
import org.wsmo.common.Entity;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;

/**
 * Identity equality: the factory gives one object per identifier where it matters.
 */
public abstract class EntityImpl implements Entity {
	private final Identifier id;
	private final Map<IRI, Set<Object>> nfps = new LinkedHashMap<IRI, Set<Object>>();

	protected EntityImpl(Identifier id) {
		this.id = id;
	}

	public Identifier getIdentifier() {
		return id;
	}

	public Set listNFPValues(IRI key) {
		Set<Object> values = nfps.get(key);
		return values == null ? new LinkedHashSet<Object>() : new LinkedHashSet<Object>(values);
	}

	public Map listNFPValues() {
		Map<IRI, Set<Object>> copy = new LinkedHashMap<IRI, Set<Object>>();
		for (Iterator<Map.Entry<IRI, Set<Object>>> i = nfps.entrySet().iterator(); i.hasNext();) {
			Map.Entry<IRI, Set<Object>> entry = i.next();
			copy.put(entry.getKey(), new LinkedHashSet<Object>(entry.getValue()));
		}
		return copy;
	}

	private void addNFP(IRI key, Object value) {
		Set<Object> values = nfps.get(key);
		if (values == null) {
			values = new LinkedHashSet<Object>();
			nfps.put(key, values);
		}
		values.add(value);
	}

	private void removeNFPObject(IRI key, Object value) {
		Set<Object> values = nfps.get(key);
		if (values != null) {
			values.remove(value);
			if (values.isEmpty()) {
				nfps.remove(key);
			}
		}
	}

	public void addNFPValue(IRI key, Identifier value) {
		addNFP(key, value);
	}

	public void addNFPValue(IRI key, Value value) {
		addNFP(key, value);
	}

	public void removeNFPValue(IRI key, Identifier value) {
		removeNFPObject(key, value);
	}

	public void removeNFPValue(IRI key, Value value) {
		removeNFPObject(key, value);
	}

	public void removeNFP(IRI key) {
		nfps.remove(key);
	}

	protected void clearNFPs() {
		nfps.clear();
	}

	public String toString() {
		return String.valueOf(id);
	}
}
