/* Stand-in for the WSMO API (org.deri.wsmo4j.io.serializer.wsml.WsmlSerializer): writes web services
 * (and capabilities) as WSML text that WsmlParser reads back. */
package org.deri.wsmo4j.io.serializer.wsml;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.DataValue;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Variable;
import org.wsmo.common.Entity;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.Namespace;
import org.wsmo.common.TopEntity;
import org.wsmo.service.Capability;
import org.wsmo.service.WebService;
import org.wsmo.wsml.Serializer;

/**
 * The variant and namespace header come from the first entity; names are shortened with its
 * namespaces (see LogExprSerializerWSML).
 */
public class WsmlSerializer implements Serializer {

	/**
	 * @throws IllegalArgumentException for a top entity other than a web service or capability
	 */
	public void serialize(TopEntity[] items, StringBuffer target) {
		if (items == null || items.length == 0) {
			return;
		}
		TopEntity first = items[0];
		LogExprSerializerWSML names = new LogExprSerializerWSML(first);
		if (first.getWsmlVariant() != null) {
			target.append("wsmlVariant _\"").append(first.getWsmlVariant()).append("\"\n");
		}
		List<Namespace> namespaces = names.listUsableNamespaces();
		if (first.getDefaultNamespace() != null || !namespaces.isEmpty()) {
			target.append("namespace {");
			String separator = " ";
			if (first.getDefaultNamespace() != null) {
				target.append(separator).append("_\"").append(first.getDefaultNamespace().getIRI()).append("\"");
				separator = ",\n     ";
			}
			for (Namespace ns : namespaces) {
				target.append(separator).append(ns.getPrefix()).append(" _\"").append(ns.getIRI()).append("\"");
				separator = ",\n     ";
			}
			target.append(" }\n");
		}
		for (int i = 0; i < items.length; i++) {
			target.append("\n");
			if (items[i] instanceof WebService) {
				WebService webService = (WebService) items[i];
				target.append("webService ").append(names.serializeName(webService.getIdentifier())).append("\n");
				writeHeader(webService, "\t", names, target);
				if (webService.getCapability() != null) {
					target.append("\n");
					writeCapability(webService.getCapability(), names, target);
				}
			} else if (items[i] instanceof Capability) {
				writeCapability((Capability) items[i], names, target);
			} else {
				// Only web services and capabilities are written here, so an ontology, goal or
				// mediator makes this stub throw, while the WSMO API serializer writes those kinds
				// of top entity as well.
				throw new IllegalArgumentException("Cannot write " + items[i].getClass().getName());
			}
		}
	}

	private void writeCapability(Capability capability, LogExprSerializerWSML names, StringBuffer target) {
		target.append("capability ").append(names.serializeName(capability.getIdentifier())).append("\n");
		writeHeader(capability, "\t", names, target);
		Set<Variable> shared = capability.listSharedVariables();
		if (!shared.isEmpty()) {
			target.append("\tsharedVariables {");
			for (Iterator<Variable> i = shared.iterator(); i.hasNext();) {
				target.append("?").append(i.next().getName()).append(i.hasNext() ? ", " : "");
			}
			target.append("}\n");
		}
		writeAxioms("precondition", capability.listPreConditions(), names, target);
		writeAxioms("assumption", capability.listAssumptions(), names, target);
		writeAxioms("postcondition", capability.listPostConditions(), names, target);
		writeAxioms("effect", capability.listEffects(), names, target);
	}

	private void writeAxioms(String keyword, Set<Axiom> axioms, LogExprSerializerWSML names, StringBuffer target) {
		for (Axiom axiom : axioms) {
			target.append("\n").append(keyword);
			if (axiom.getIdentifier() instanceof IRI) {
				target.append(" ").append(names.serializeName(axiom.getIdentifier()));
			}
			target.append("\n");
			writeNFPs(axiom, "\t", names, target);
			for (Iterator<LogicalExpression> i = axiom.listDefinitions().iterator(); i.hasNext();) {
				target.append("\tdefinedBy\n\t\t").append(names.serialize(i.next())).append(" .\n");
			}
		}
	}

	/**
	 * Non-functional properties, imported ontologies and used mediators.
	 */
	private void writeHeader(TopEntity top, String indent, LogExprSerializerWSML names, StringBuffer target) {
		writeNFPs(top, indent, names, target);
		Set<Ontology> ontologies = top.listOntologies();
		if (!ontologies.isEmpty()) {
			target.append(indent).append("importsOntology {");
			for (Iterator<Ontology> i = ontologies.iterator(); i.hasNext();) {
				target.append(" ").append(names.serializeName(i.next().getIdentifier())).append(i.hasNext() ? "," : " ");
			}
			target.append("}\n");
		}
		Set<IRI> mediators = top.listMediators();
		if (!mediators.isEmpty()) {
			target.append(indent).append("usesMediator {");
			for (Iterator<IRI> i = mediators.iterator(); i.hasNext();) {
				target.append(" ").append(names.serializeName(i.next())).append(i.hasNext() ? "," : " ");
			}
			target.append("}\n");
		}
	}

	private void writeNFPs(Entity entity, String indent, LogExprSerializerWSML names, StringBuffer target) {
		Map nfps = entity.listNFPValues();
		if (nfps.isEmpty()) {
			return;
		}
		target.append(indent).append("nonFunctionalProperties\n");
		for (Iterator i = nfps.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			target.append(indent).append("\t").append(names.serializeName((IRI) entry.getKey())).append(" hasValue ");
			Set values = (Set) entry.getValue();
			if (values.size() != 1) {
				target.append("{");
			}
			for (Iterator v = values.iterator(); v.hasNext();) {
				Object value = v.next();
				if (value instanceof DataValue) {
					target.append(LogExprSerializerWSML.serializeDataValue((DataValue) value));
				} else if (value instanceof Entity) {
					target.append(names.serializeName(((Entity) value).getIdentifier()));
				} else {
					target.append(names.serializeName((Identifier) value));
				}
				if (v.hasNext()) {
					target.append(", ");
				}
			}
			if (values.size() != 1) {
				target.append("}");
			}
			target.append("\n");
		}
		target.append(indent).append("endNonFunctionalProperties\n");
	}
}
