/* Stand-in for the WSMO API (org.deri.wsmo4j.io.serializer.wsml.LogExprSerializerWSML): writes one
 * logical expression as WSML text that WsmlParser reads back into the same expression. */
package org.deri.wsmo4j.io.serializer.wsml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.deri.wsmo4j.logicalexpression.AbstractVisitor;
import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.CompoundMolecule;
import org.omwg.logicalexpression.Conjunction;
import org.omwg.logicalexpression.Disjunction;
import org.omwg.logicalexpression.ExistentialQuantification;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Molecule;
import org.omwg.logicalexpression.Negation;
import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.DataValue;
import org.omwg.ontology.Variable;
import org.wsmo.common.Identifier;
import org.wsmo.common.Namespace;
import org.wsmo.common.TopEntity;
import org.wsmo.common.UnnumberedAnonymousID;
import org.wsmo.factory.DataFactory;

/**
 * and, or are written in parentheses, neg before its operand, exists {?x, ...} (...), compound
 * molecules as ?x[a hasValue ?y, ...] memberOf C, equality atoms as ?x = v. A name is written
 * prefix#local (or bare in the default namespace) only where the namespace IRI followed by the
 * local part is the full IRI, otherwise _"iri".
 */
public class LogExprSerializerWSML {
	private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_\\-]*");
	private static final Pattern LOCAL = Pattern.compile("[A-Za-z0-9_\\-]+");
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(new String[] {
			"wsmlVariant", "namespace", "ontology", "webService", "capability", "goal", "concept", "instance",
			"relation", "relationInstance", "axiom", "nonFunctionalProperties", "nfp",
			"endNonFunctionalProperties", "endnfp", "importsOntology", "usesMediator", "precondition",
			"assumption", "postcondition", "effect", "sharedVariables", "subConceptOf", "ofType",
			"impliesType", "memberOf", "hasValue", "subRelationOf", "definedBy", "and", "or", "neg", "naf",
			"exists", "forall", "implies", "impliedBy", "equivalent", "true", "false", "interface" }));

	private final Namespace defaultNamespace;
	private final List<Namespace> namespaces = new ArrayList<Namespace>();

	/**
	 * Names are shortened with the namespaces of the given ontology (or other top entity).
	 */
	public LogExprSerializerWSML(TopEntity namespaceHolder) {
		defaultNamespace = namespaceHolder != null ? namespaceHolder.getDefaultNamespace() : null;
		if (namespaceHolder != null) {
			Set<String> prefixes = new HashSet<String>();
			for (Iterator i = namespaceHolder.listNamespaces().iterator(); i.hasNext();) {
				Namespace ns = (Namespace) i.next();
				// a prefix that cannot be read back, or is taken already, is not used
				if (NAME.matcher(ns.getPrefix()).matches() && prefixes.add(ns.getPrefix())) {
					namespaces.add(ns);
				}
			}
		}
	}

	/**
	 * The namespaces used to shorten names, in the order they are tried.
	 */
	List<Namespace> listUsableNamespaces() {
		return namespaces;
	}

	public String serialize(LogicalExpression le) {
		Writer writer = new Writer();
		writer.write(le);
		return writer.text.toString();
	}

	/**
	 * _"iri", prefix#local or a bare local name; _# for an anonymous identifier.
	 */
	String serializeName(Identifier id) {
		if (id == null || id instanceof UnnumberedAnonymousID) {
			return "_#";
		}
		String iri = id.toString();
		if (defaultNamespace != null) {
			String local = localPart(iri, defaultNamespace);
			if (local != null && NAME.matcher(local).matches() && !KEYWORDS.contains(local)) {
				return local;
			}
		}
		for (Namespace ns : namespaces) {
			String local = localPart(iri, ns);
			if (local != null && LOCAL.matcher(local).matches()) {
				return ns.getPrefix() + "#" + local;
			}
		}
		return "_\"" + iri + "\"";
	}

	private static String localPart(String iri, Namespace ns) {
		String nsIri = ns.getIRI().toString();
		return iri.startsWith(nsIri) ? iri.substring(nsIri.length()) : null;
	}

	/**
	 * "text", 12, 1.5 or _type("text").
	 */
	static String serializeDataValue(DataValue value) {
		String type = value.getType().getIRI().toString();
		String text = value.toString();
		if (type.equals(DataFactory.WSML_STRING)) {
			return quote(text);
		}
		if (type.equals(DataFactory.WSML_INTEGER)) {
			return text;
		}
		if (type.equals(DataFactory.WSML_DECIMAL) && text.indexOf('.') >= 0) {
			return text;
		}
		String typeName = type.startsWith(DataFactory.WSML_NAMESPACE) ? type.substring(DataFactory.WSML_NAMESPACE
				.length()) : value.getType().getIRI().getLocalName();
		return "_" + typeName + "(" + quote(text) + ")";
	}

	static String quote(String text) {
		StringBuffer result = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				result.append('\\');
			}
			result.append(c);
		}
		return result.append('"').toString();
	}

	String serializeTerm(Term term) {
		if (term instanceof Variable) {
			return "?" + ((Variable) term).getName();
		}
		if (term instanceof DataValue) {
			return serializeDataValue((DataValue) term);
		}
		return serializeName((Identifier) term);
	}

	/**
	 * Appends each expression to the text as it is visited.
	 */
	private class Writer extends AbstractVisitor {
		final StringBuffer text = new StringBuffer();

		void write(LogicalExpression le) {
			if (le != null) {
				le.accept(this);
			}
		}

		private void binary(LogicalExpression left, String operator, LogicalExpression right) {
			text.append("(");
			write(left);
			text.append(" ").append(operator).append(" ");
			write(right);
			text.append(")");
		}

		public void visitConjunction(Conjunction expr) {
			binary(expr.getLeftOperand(), "and", expr.getRightOperand());
		}

		public void visitDisjunction(Disjunction expr) {
			binary(expr.getLeftOperand(), "or", expr.getRightOperand());
		}

		public void visitNegation(Negation expr) {
			text.append("neg ");
			write(expr.getOperand());
		}

		public void visitExistentialQuantification(ExistentialQuantification expr) {
			text.append("exists {");
			for (Iterator<Variable> i = expr.listVariables().iterator(); i.hasNext();) {
				text.append(serializeTerm(i.next()));
				if (i.hasNext()) {
					text.append(", ");
				}
			}
			text.append("} (");
			write(expr.getOperand());
			text.append(")");
		}

		public void visitAtom(Atom expr) {
			if (expr.getArity() == 2 && expr.getIdentifier() != null
					&& expr.getIdentifier().toString().equals(DataFactory.WSML_NAMESPACE + "equal")) {
				text.append(serializeTerm(expr.getParameter(0))).append(" = ")
						.append(serializeTerm(expr.getParameter(1)));
				return;
			}
			text.append(serializeName(expr.getIdentifier())).append("(");
			for (int i = 0; i < expr.getArity(); i++) {
				if (i > 0) {
					text.append(", ");
				}
				text.append(serializeTerm(expr.getParameter(i)));
			}
			text.append(")");
		}

		public void visitMemberShipMolecule(MembershipMolecule expr) {
			text.append(serializeTerm(expr.getLeftParameter())).append(" memberOf ")
					.append(serializeTerm(expr.getRightParameter()));
		}

		public void visitAttributeValueMolecule(AttributeValueMolecule expr) {
			text.append(serializeTerm(expr.getLeftParameter())).append("[");
			attributeValue(expr);
			text.append("]");
		}

		private void attributeValue(AttributeValueMolecule expr) {
			text.append(serializeTerm(expr.getAttribute())).append(" hasValue ")
					.append(serializeTerm(expr.getRightParameter()));
		}

		/**
		 * t[a hasValue v, ...] memberOf C when all parts are about the same term, else the parts
		 * joined by and.
		 */
		public void visitCompoundMolecule(CompoundMolecule expr) {
			List<Molecule> operands = expr.listOperands();
			List<MembershipMolecule> memberships = expr.listMemberShipMolecules();
			List<AttributeValueMolecule> values = expr.listAttributeValueMolecules();
			Term left = operands.isEmpty() ? null : operands.get(0).getLeftParameter();
			boolean sameTerm = left != null && memberships.size() + values.size() == operands.size();
			for (Molecule m : operands) {
				sameTerm = sameTerm && left.equals(m.getLeftParameter());
			}
			if (!sameTerm) {
				for (int i = 0; i < operands.size() - 1; i++) {
					text.append("(");
				}
				for (int i = 0; i < operands.size(); i++) {
					if (i > 0) {
						text.append(" and ");
					}
					write(operands.get(i));
					if (i > 0) {
						text.append(")");
					}
				}
				return;
			}
			text.append(serializeTerm(left));
			if (!values.isEmpty()) {
				text.append("[");
				for (int i = 0; i < values.size(); i++) {
					if (i > 0) {
						text.append(", ");
					}
					attributeValue(values.get(i));
				}
				text.append("]");
			}
			if (memberships.size() == 1) {
				text.append(" memberOf ").append(serializeTerm(memberships.get(0).getRightParameter()));
			} else if (memberships.size() > 1) {
				text.append(" memberOf {");
				for (int i = 0; i < memberships.size(); i++) {
					if (i > 0) {
						text.append(", ");
					}
					text.append(serializeTerm(memberships.get(i).getRightParameter()));
				}
				text.append("}");
			}
		}
	}
}
