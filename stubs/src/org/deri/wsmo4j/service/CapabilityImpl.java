/* Stand-in for the WSMO API (org.deri.wsmo4j.service.CapabilityImpl): a capability: preconditions, assumptions, postconditions, effects. */
package org.deri.wsmo4j.service;

import java.util.LinkedHashSet;
import java.util.Set;

import org.deri.wsmo4j.common.TopEntityImpl;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Variable;
import org.wsmo.common.Identifier;
import org.wsmo.service.Capability;

public class CapabilityImpl extends TopEntityImpl implements Capability {
	private final Set<Axiom> preConditions = new LinkedHashSet<Axiom>();
	private final Set<Axiom> assumptions = new LinkedHashSet<Axiom>();
	private final Set<Axiom> postConditions = new LinkedHashSet<Axiom>();
	private final Set<Axiom> effects = new LinkedHashSet<Axiom>();
	private final Set<Variable> sharedVariables = new LinkedHashSet<Variable>();

	public CapabilityImpl(Identifier id) {
		super(id);
	}

	public Set<Axiom> listPreConditions() {
		return new LinkedHashSet<Axiom>(preConditions);
	}

	public void addPreCondition(Axiom axiom) {
		preConditions.add(axiom);
	}

	public void removePreCondition(Axiom axiom) {
		preConditions.remove(axiom);
	}

	public Set<Axiom> listAssumptions() {
		return new LinkedHashSet<Axiom>(assumptions);
	}

	public void addAssumption(Axiom axiom) {
		assumptions.add(axiom);
	}

	public void removeAssumption(Axiom axiom) {
		assumptions.remove(axiom);
	}

	public Set<Axiom> listPostConditions() {
		return new LinkedHashSet<Axiom>(postConditions);
	}

	public void addPostCondition(Axiom axiom) {
		postConditions.add(axiom);
	}

	public void removePostCondition(Axiom axiom) {
		postConditions.remove(axiom);
	}

	public Set<Axiom> listEffects() {
		return new LinkedHashSet<Axiom>(effects);
	}

	public void addEffect(Axiom axiom) {
		effects.add(axiom);
	}

	public void removeEffect(Axiom axiom) {
		effects.remove(axiom);
	}

	public Set<Variable> listSharedVariables() {
		return new LinkedHashSet<Variable>(sharedVariables);
	}

	public void addSharedVariable(Variable variable) {
		sharedVariables.add(variable);
	}

	public void removeSharedVariable(Variable variable) {
		sharedVariables.remove(variable);
	}
}
