/* Stand-in for the WSMO API (org.wsmo.service.Capability): the capability of a web service: its conditions as axioms. */
package org.wsmo.service;

import java.util.Set;

import org.omwg.ontology.Axiom;
import org.omwg.ontology.Variable;
import org.wsmo.common.TopEntity;
import org.wsmo.common.exception.InvalidModelException;

public interface Capability extends TopEntity {
	/* each list method returns a copy */
	Set<Axiom> listPreConditions();

	void addPreCondition(Axiom axiom) throws InvalidModelException;

	void removePreCondition(Axiom axiom) throws InvalidModelException;

	Set<Axiom> listAssumptions();

	void addAssumption(Axiom axiom) throws InvalidModelException;

	void removeAssumption(Axiom axiom) throws InvalidModelException;

	Set<Axiom> listPostConditions();

	void addPostCondition(Axiom axiom) throws InvalidModelException;

	void removePostCondition(Axiom axiom) throws InvalidModelException;

	Set<Axiom> listEffects();

	void addEffect(Axiom axiom) throws InvalidModelException;

	void removeEffect(Axiom axiom) throws InvalidModelException;

	Set<Variable> listSharedVariables();

	void addSharedVariable(Variable variable) throws InvalidModelException;

	void removeSharedVariable(Variable variable) throws InvalidModelException;
}
