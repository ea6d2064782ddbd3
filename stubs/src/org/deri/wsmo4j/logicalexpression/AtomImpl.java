/* Stand-in for the WSMO API (org.deri.wsmo4j.logicalexpression.AtomImpl): a predicate applied to terms. */
package org.deri.wsmo4j.logicalexpression;

import java.util.ArrayList;
import java.util.List;

import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.Visitor;
import org.omwg.logicalexpression.terms.Term;
import org.wsmo.common.Identifier;

public class AtomImpl implements Atom {
	private final Identifier id;
	private final List<Term> parameters;

	public AtomImpl(Identifier id, List<Term> parameters) {
		this.id = id;
		this.parameters = parameters == null ? new ArrayList<Term>() : new ArrayList<Term>(parameters);
	}

	public Identifier getIdentifier() {
		return id;
	}

	public int getArity() {
		return parameters.size();
	}

	public Term getParameter(int i) {
		return parameters.get(i);
	}

	public void accept(Visitor visitor) {
		visitor.visitAtom(this);
	}
}
