/* Stand-in for the WSMO API (org.deri.wsmo4j.io.parser.wsml.WsmlParser): reads the subset of WSML that
 * the editor uses (ontologies with concepts, instances, relations, relation instances and axioms;
 * web services with a capability and its conditions) into WSMO objects. */
package org.deri.wsmo4j.io.parser.wsml;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.deri.wsmo4j.io.parser.wsml.WsmlTokenizer.Token;
import org.deri.wsmo4j.ontology.OntologyImpl;
import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Molecule;
import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.Attribute;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Concept;
import org.omwg.ontology.DataValue;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Parameter;
import org.omwg.ontology.Relation;
import org.omwg.ontology.RelationInstance;
import org.omwg.ontology.Type;
import org.omwg.ontology.Value;
import org.omwg.ontology.Variable;
import org.wsmo.common.Entity;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.Namespace;
import org.wsmo.common.TopEntity;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.factory.DataFactory;
import org.wsmo.factory.LogicalExpressionFactory;
import org.wsmo.factory.WsmoFactory;
import org.wsmo.service.Capability;
import org.wsmo.service.WebService;
import org.wsmo.wsml.Parser;
import org.wsmo.wsml.ParserException;

/**
 * A recursive-descent reader. Names are resolved against the document's namespace header:
 * prefix#local, a bare local name in the default namespace, or _"full IRI". A _type name stands
 * for http://www.wsmo.org/wsml/wsml-syntax#type: a data type in attribute and parameter types, an
 * IRI elsewhere. Any syntax error raises ParserException.
 */
public class WsmlParser implements Parser {
	public static final String EQUAL = DataFactory.WSML_NAMESPACE + "equal";

	private final WsmoFactory wsmoFactory;
	private final DataFactory dataFactory;
	private final LogicalExpressionFactory leFactory;

	// state of one parse
	private List<Token> tokens;
	private int pos;
	private String variant;
	private Namespace defaultNamespace;
	private Map<String, Namespace> namespaces;

	public WsmlParser(WsmoFactory wsmoFactory, DataFactory dataFactory, LogicalExpressionFactory leFactory) {
		this.wsmoFactory = wsmoFactory;
		this.dataFactory = dataFactory;
		this.leFactory = leFactory;
	}

	public synchronized TopEntity[] parse(Reader src) throws ParserException {
		StringBuffer text = new StringBuffer();
		char[] buffer = new char[4096];
		try {
			for (int n = src.read(buffer); n >= 0; n = src.read(buffer)) {
				text.append(buffer, 0, n);
			}
		} catch (IOException e) {
			throw new ParserException("Cannot read the WSML text: " + e.getMessage());
		}
		tokens = new WsmlTokenizer(text.toString()).tokenize();
		pos = 0;
		variant = null;
		defaultNamespace = null;
		namespaces = new LinkedHashMap<String, Namespace>();
		try {
			return parseDocument();
		} finally {
			tokens = null;
		}
	}

	// ---------------------------------------------------------------- tokens

	private Token peek() {
		return tokens.get(pos);
	}

	private Token peek(int offset) {
		return tokens.get(Math.min(pos + offset, tokens.size() - 1));
	}

	private Token next() {
		Token token = tokens.get(pos);
		if (token.kind != WsmlTokenizer.EOF) {
			pos++;
		}
		return token;
	}

	private boolean at(String word) {
		return peek().is(word);
	}

	private boolean accept(String word) {
		if (at(word)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String word) throws ParserException {
		if (!accept(word)) {
			throw error("expected \"" + word + "\" but found " + peek());
		}
	}

	private ParserException error(String message) {
		return new ParserException("Line " + peek().line + ": " + message);
	}

	private boolean atNFP() {
		return at("nonFunctionalProperties") || at("nfp");
	}

	private static final String[] TOP_KEYWORDS = { "ontology", "webService", "capability" };

	private static final String[] ELEMENT_KEYWORDS = { "ontology", "webService", "capability", "concept",
			"instance", "relation", "relationInstance", "axiom", "nonFunctionalProperties", "nfp",
			"importsOntology", "usesMediator", "precondition", "assumption", "postcondition", "effect",
			"sharedVariables" };

	private boolean atAny(String[] words) {
		for (int i = 0; i < words.length; i++) {
			if (at(words[i])) {
				return true;
			}
		}
		return false;
	}

	private static boolean isKeyword(String word) {
		for (int i = 0; i < ELEMENT_KEYWORDS.length; i++) {
			if (ELEMENT_KEYWORDS[i].equals(word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True where an element body ends: a keyword that starts something else, or the end.
	 */
	private boolean atElementEnd() {
		return peek().kind == WsmlTokenizer.EOF || atAny(ELEMENT_KEYWORDS);
	}

	// ---------------------------------------------------------------- names

	private boolean atIdentifier() {
		int kind = peek().kind;
		return kind == WsmlTokenizer.NAME || kind == WsmlTokenizer.FULL_IRI || kind == WsmlTokenizer.ANONYMOUS
				|| kind == WsmlTokenizer.DATA_TYPE;
	}

	private IRI createIRI(String text) throws ParserException {
		try {
			return wsmoFactory.createIRI(text);
		} catch (IllegalArgumentException e) {
			throw error(e.getMessage());
		}
	}

	/**
	 * A name, a full IRI or _type (an IRI of the WSML syntax namespace).
	 */
	private IRI iri() throws ParserException {
		Token token = next();
		switch (token.kind) {
		case WsmlTokenizer.FULL_IRI:
			return createIRI(token.text);
		case WsmlTokenizer.DATA_TYPE:
			return createIRI(DataFactory.WSML_NAMESPACE + token.text);
		case WsmlTokenizer.NAME:
			if (isKeyword(token.text)) {
				pos--;
				throw error("expected an identifier but found " + token);
			}
			int hash = token.text.indexOf('#');
			if (hash >= 0) {
				Namespace ns = namespaces.get(token.text.substring(0, hash));
				if (ns == null) {
					pos--;
					throw error("unknown namespace prefix in " + token);
				}
				return createIRI(ns.getIRI().toString() + token.text.substring(hash + 1));
			}
			if (defaultNamespace == null) {
				pos--;
				throw error("no default namespace for " + token);
			}
			return createIRI(defaultNamespace.getIRI().toString() + token.text);
		default:
			pos--;
			throw error("expected an identifier but found " + token);
		}
	}

	/**
	 * An IRI or the anonymous identifier _#.
	 */
	private Identifier identifier() throws ParserException {
		if (peek().kind == WsmlTokenizer.ANONYMOUS) {
			next();
			return wsmoFactory.createAnonymousID();
		}
		return iri();
	}

	/**
	 * One identifier, or several in braces.
	 */
	private List<IRI> iriList() throws ParserException {
		List<IRI> list = new ArrayList<IRI>();
		if (accept("{")) {
			do {
				list.add(iri());
			} while (accept(","));
			expect("}");
		} else {
			list.add(iri());
		}
		return list;
	}

	/**
	 * A concept, or a data type for _type.
	 */
	private Type type() throws ParserException {
		if (peek().kind == WsmlTokenizer.DATA_TYPE) {
			return dataFactory.createWsmlDataType(DataFactory.WSML_NAMESPACE + next().text);
		}
		return wsmoFactory.createConcept(iri());
	}

	private List<Type> typeList() throws ParserException {
		List<Type> list = new ArrayList<Type>();
		if (accept("{")) {
			do {
				list.add(type());
			} while (accept(","));
			expect("}");
		} else {
			list.add(type());
		}
		return list;
	}

	// ---------------------------------------------------------------- values

	private boolean atDataValue() {
		int kind = peek().kind;
		return kind == WsmlTokenizer.STRING || kind == WsmlTokenizer.NUMBER
				|| (kind == WsmlTokenizer.DATA_TYPE && peek(1).is("("));
	}

	/**
	 * "text", 12, 1.5, or _type("text").
	 */
	private DataValue dataValue() throws ParserException {
		Token token = next();
		try {
			if (token.kind == WsmlTokenizer.STRING) {
				return dataFactory.createWsmlString(token.text);
			}
			if (token.kind == WsmlTokenizer.NUMBER) {
				return token.text.indexOf('.') >= 0 ? dataFactory.createWsmlDecimal(token.text)
						: dataFactory.createWsmlInteger(token.text);
			}
			// Only one literal is read inside the parentheses, so a WSML data value built from
			// several arguments, such as _date(year, month, day), raises ParserException here.
			expect("(");
			Token arg = next();
			if (arg.kind != WsmlTokenizer.STRING && arg.kind != WsmlTokenizer.NUMBER) {
				pos--;
				throw error("expected a literal but found " + arg);
			}
			expect(")");
			return createDataValue(token.text, arg.text);
		} catch (IllegalArgumentException e) {
			throw error("bad value for " + token + ": " + e.getMessage());
		}
	}

	private DataValue createDataValue(String typeName, String text) {
		if (typeName.equals("string")) {
			return dataFactory.createWsmlString(text);
		} else if (typeName.equals("integer")) {
			return dataFactory.createWsmlInteger(text);
		} else if (typeName.equals("decimal")) {
			return dataFactory.createWsmlDecimal(text);
		} else if (typeName.equals("double")) {
			return dataFactory.createWsmlDouble(text);
		} else if (typeName.equals("float")) {
			return dataFactory.createWsmlFloat(text);
		} else if (typeName.equals("boolean")) {
			return dataFactory.createWsmlBoolean(text);
		}
		return dataFactory.createDataValue(DataFactory.WSML_NAMESPACE + typeName, text);
	}

	/**
	 * A data value or an instance (for attribute and parameter values).
	 */
	private Value value() throws ParserException {
		if (atDataValue()) {
			return dataValue();
		}
		return wsmoFactory.createInstance(iri());
	}

	private List<Value> valueList() throws ParserException {
		List<Value> list = new ArrayList<Value>();
		if (accept("{")) {
			do {
				list.add(value());
			} while (accept(","));
			expect("}");
		} else {
			list.add(value());
		}
		return list;
	}

	// ---------------------------------------------------------------- document

	private TopEntity[] parseDocument() throws ParserException {
		if (accept("wsmlVariant")) {
			if (peek().kind != WsmlTokenizer.FULL_IRI) {
				throw error("expected the variant IRI but found " + peek());
			}
			variant = next().text;
		}
		if (accept("namespace")) {
			if (accept("{")) {
				do {
					namespaceItem();
				} while (accept(","));
				expect("}");
			} else {
				namespaceItem();
			}
		}
		List<TopEntity> tops = new ArrayList<TopEntity>();
		while (peek().kind != WsmlTokenizer.EOF) {
			if (accept("ontology")) {
				tops.add(ontology());
			} else if (accept("webService")) {
				tops.add(webService());
			} else if (accept("capability")) {
				tops.add(capability());
			} else {
				// WSML also defines goal, ooMediator, ggMediator, wgMediator and wwMediator as
				// top-level entities, and any of them ends in this error here.
				throw error("expected ontology, webService or capability but found " + peek());
			}
		}
		return tops.toArray(new TopEntity[tops.size()]);
	}

	private void namespaceItem() throws ParserException {
		String prefix = "";
		if (peek().kind == WsmlTokenizer.NAME) {
			prefix = next().text;
		}
		if (peek().kind != WsmlTokenizer.FULL_IRI) {
			throw error("expected a namespace IRI but found " + peek());
		}
		Namespace ns = wsmoFactory.createNamespace(prefix, createIRI(next().text));
		if (prefix.length() == 0) {
			defaultNamespace = ns;
		} else {
			namespaces.put(prefix, ns);
		}
	}

	/**
	 * The header shared by every top entity of the document.
	 */
	private void initTopEntity(TopEntity top) {
		top.setWsmlVariant(variant);
		if (defaultNamespace != null) {
			top.setDefaultNamespace(defaultNamespace);
		}
		for (Namespace ns : namespaces.values()) {
			top.addNamespace(ns);
		}
	}

	/**
	 * nonFunctionalProperties, importsOntology, usesMediator; false if none is next.
	 */
	private boolean topEntityHeader(TopEntity top) throws ParserException {
		if (atNFP()) {
			nfps(top);
		} else if (accept("importsOntology")) {
			for (IRI id : iriList()) {
				top.addOntology(wsmoFactory.createOntology(id));
			}
		} else if (accept("usesMediator")) {
			for (IRI id : iriList()) {
				top.addMediator(id);
			}
		} else {
			return false;
		}
		return true;
	}

	private void nfps(Entity entity) throws ParserException {
		next();
		while (!accept("endNonFunctionalProperties") && !accept("endnfp")) {
			IRI key = iri();
			expect("hasValue");
			List<Object> values = new ArrayList<Object>();
			if (accept("{")) {
				do {
					values.add(nfpValue());
				} while (accept(","));
				expect("}");
			} else {
				values.add(nfpValue());
			}
			try {
				for (Object value : values) {
					if (value instanceof Value) {
						entity.addNFPValue(key, (Value) value);
					} else {
						entity.addNFPValue(key, (Identifier) value);
					}
				}
			} catch (InvalidModelException e) {
				throw error(e.getMessage());
			}
		}
	}

	private Object nfpValue() throws ParserException {
		if (atDataValue()) {
			return dataValue();
		}
		return iri();
	}

	// ---------------------------------------------------------------- ontology

	private Ontology ontology() throws ParserException {
		Ontology ontology = wsmoFactory.createOntology(iri());
		// read again: forget what an earlier reading of this ontology added
		((OntologyImpl) ontology).startDefinition();
		initTopEntity(ontology);
		while (true) {
			if (topEntityHeader(ontology)) {
				continue;
			}
			if (accept("concept")) {
				concept(ontology);
			} else if (accept("instance")) {
				instance(ontology);
			} else if (accept("relation")) {
				relation(ontology);
			} else if (accept("relationInstance")) {
				relationInstance(ontology);
			} else if (accept("axiom")) {
				Axiom axiom = axiomDefinition();
				ontology.addOntologyElement(axiom);
			} else if (peek().kind == WsmlTokenizer.EOF || atAny(TOP_KEYWORDS)) {
				return ontology;
			} else {
				throw error("unexpected " + peek() + " in ontology");
			}
		}
	}

	private void concept(Ontology ontology) throws ParserException {
		Concept concept = wsmoFactory.createConcept(iri());
		ontology.addOntologyElement(concept);
		if (accept("subConceptOf")) {
			for (IRI id : iriList()) {
				concept.addSuperConcept(wsmoFactory.createConcept(id));
			}
		}
		if (atNFP()) {
			nfps(concept);
		}
		while (!atElementEnd()) {
			Attribute attribute = concept.createAttribute(iri());
			if (accept("ofType")) {
				attribute.setConstraining(true);
			} else if (accept("impliesType")) {
				attribute.setConstraining(false);
			} else {
				throw error("expected ofType or impliesType but found " + peek());
			}
			if (accept("(")) {
				cardinality(attribute);
			}
			for (Type type : typeList()) {
				attribute.addType(type);
			}
			if (atNFP()) {
				nfps(attribute);
			}
		}
	}

	/**
	 * (min max), (min *) or (n) for exactly n; the "(" is already read.
	 */
	private void cardinality(Attribute attribute) throws ParserException {
		int min = number();
		int max = min;
		if (accept("*")) {
			max = Integer.MAX_VALUE;
		} else if (peek().kind == WsmlTokenizer.NUMBER) {
			max = number();
		}
		expect(")");
		attribute.setMinCardinality(min);
		attribute.setMaxCardinality(max);
	}

	private int number() throws ParserException {
		Token token = next();
		if (token.kind != WsmlTokenizer.NUMBER || token.text.indexOf('.') >= 0 || token.text.startsWith("-")) {
			pos--;
			throw error("expected a whole number but found " + token);
		}
		try {
			return Integer.parseInt(token.text);
		} catch (NumberFormatException e) {
			pos--;
			throw error("number too large: " + token);
		}
	}

	private void instance(Ontology ontology) throws ParserException {
		Identifier id = at("memberOf") || atNFP() ? wsmoFactory.createAnonymousID() : identifier();
		Instance instance = wsmoFactory.createInstance(id);
		ontology.addOntologyElement(instance);
		if (accept("memberOf")) {
			for (IRI conceptId : iriList()) {
				instance.addConcept(wsmoFactory.createConcept(conceptId));
			}
		}
		if (atNFP()) {
			nfps(instance);
		}
		while (!atElementEnd()) {
			IRI attribute = iri();
			expect("hasValue");
			for (Value value : valueList()) {
				instance.addAttributeValue(attribute, value);
			}
		}
	}

	private void relation(Ontology ontology) throws ParserException {
		Relation relation = wsmoFactory.createRelation(iri());
		ontology.addOntologyElement(relation);
		if (accept("/")) {
			int arity = number();
			for (int i = 0; i < arity; i++) {
				relation.createParameter((byte) i);
			}
		}
		if (accept("(")) {
			byte i = 0;
			do {
				Parameter parameter = relation.createParameter(i++);
				if (accept("ofType")) {
					parameter.setConstraining(true);
				} else if (accept("impliesType")) {
					parameter.setConstraining(false);
				} else {
					throw error("expected ofType or impliesType but found " + peek());
				}
				for (Type type : typeList()) {
					parameter.addType(type);
				}
			} while (accept(","));
			expect(")");
		}
		if (accept("subRelationOf")) {
			for (IRI id : iriList()) {
				relation.addSuperRelation(wsmoFactory.createRelation(id));
			}
		}
		if (atNFP()) {
			nfps(relation);
		}
	}

	private void relationInstance(Ontology ontology) throws ParserException {
		Identifier id = identifier();
		IRI relationId;
		if (at("(") && id instanceof IRI) {
			relationId = (IRI) id;
			id = wsmoFactory.createAnonymousID();
		} else {
			relationId = iri();
		}
		Relation relation = wsmoFactory.createRelation(relationId);
		RelationInstance instance = wsmoFactory.createRelationInstance(id, relation);
		ontology.addOntologyElement(instance);
		expect("(");
		byte i = 0;
		if (!at(")")) {
			do {
				instance.setParameterValue(i++, value());
			} while (accept(","));
		}
		expect(")");
		if (atNFP()) {
			nfps(instance);
		}
	}

	/**
	 * [id] [nonFunctionalProperties] definedBy expression . (the keyword is already read)
	 */
	private Axiom axiomDefinition() throws ParserException {
		Identifier id = at("definedBy") || atNFP() ? wsmoFactory.createAnonymousID() : identifier();
		Axiom axiom = wsmoFactory.createAxiom(id);
		if (atNFP()) {
			nfps(axiom);
		}
		if (accept("definedBy")) {
			axiom.addDefinition(logicalExpression());
			expect(".");
		}
		return axiom;
	}

	// ---------------------------------------------------------------- web service

	private WebService webService() throws ParserException {
		WebService webService = wsmoFactory.createWebService(iri());
		initTopEntity(webService);
		while (true) {
			if (topEntityHeader(webService)) {
				continue;
			}
			if (webService.getCapability() == null && accept("capability")) {
				webService.setCapability(capability());
			} else if (peek().kind == WsmlTokenizer.EOF || atAny(TOP_KEYWORDS)) {
				return webService;
			} else {
				throw error("unexpected " + peek() + " in web service");
			}
		}
	}

	private Capability capability() throws ParserException {
		Identifier id = atAny(ELEMENT_KEYWORDS) || peek().kind == WsmlTokenizer.EOF ? wsmoFactory
				.createAnonymousID() : identifier();
		Capability capability = wsmoFactory.createCapability(id);
		initTopEntity(capability);
		try {
			while (true) {
				if (topEntityHeader(capability)) {
					continue;
				}
				if (accept("sharedVariables")) {
					for (Variable variable : variableList()) {
						capability.addSharedVariable(variable);
					}
				} else if (accept("precondition")) {
					capability.addPreCondition(axiomDefinition());
				} else if (accept("assumption")) {
					capability.addAssumption(axiomDefinition());
				} else if (accept("postcondition")) {
					capability.addPostCondition(axiomDefinition());
				} else if (accept("effect")) {
					capability.addEffect(axiomDefinition());
				} else if (peek().kind == WsmlTokenizer.EOF || atAny(TOP_KEYWORDS)) {
					return capability;
				} else {
					throw error("unexpected " + peek() + " in capability");
				}
			}
		} catch (InvalidModelException e) {
			throw error(e.getMessage());
		}
	}

	// ---------------------------------------------------------------- logical expressions

	private Set<Variable> variableList() throws ParserException {
		Set<Variable> list = new LinkedHashSet<Variable>();
		if (accept("{")) {
			do {
				list.add(variable());
			} while (accept(","));
			expect("}");
		} else {
			list.add(variable());
		}
		return list;
	}

	private Variable variable() throws ParserException {
		if (peek().kind != WsmlTokenizer.VARIABLE) {
			throw error("expected a variable but found " + peek());
		}
		return wsmoFactory.createVariable(next().text);
	}

	/**
	 * Disjunctions of conjunctions of (negated) simple expressions; and, or group to the left.
	 */
	private LogicalExpression logicalExpression() throws ParserException {
		// Only or, and, neg, exists, parentheses and simple molecules and atoms are read. Other
		// WSML constructs raise ParserException in this parser, including implies, impliedBy,
		// equivalent, forall, naf, rules and built-ins other than equality.
		LogicalExpression left = conjunction();
		while (accept("or")) {
			left = leFactory.createDisjunction(left, conjunction());
		}
		return left;
	}

	private LogicalExpression conjunction() throws ParserException {
		LogicalExpression left = unary();
		while (accept("and")) {
			left = leFactory.createConjunction(left, unary());
		}
		return left;
	}

	private LogicalExpression unary() throws ParserException {
		if (accept("neg")) {
			return leFactory.createNegation(unary());
		}
		if (accept("exists")) {
			Set<Variable> variables = variableList();
			expect("(");
			LogicalExpression operand = logicalExpression();
			expect(")");
			return leFactory.createExistentialQuantification(variables, operand);
		}
		if (accept("(")) {
			LogicalExpression inner = logicalExpression();
			expect(")");
			return inner;
		}
		return simple();
	}

	/**
	 * t memberOf C, t[a hasValue v, ...] [memberOf C], t1 = t2, r(t1, ...).
	 */
	private LogicalExpression simple() throws ParserException {
		Term left = term();
		if (accept("[")) {
			List<Molecule> molecules = new ArrayList<Molecule>();
			List<AttributeValueMolecule> values = new ArrayList<AttributeValueMolecule>();
			do {
				Term attribute = term();
				expect("hasValue");
				values.add(leFactory.createAttributeValue(left, attribute, term()));
			} while (accept(","));
			expect("]");
			if (accept("memberOf")) {
				for (IRI id : iriList()) {
					molecules.add(leFactory.createMemberShipMolecule(left, id));
				}
			}
			molecules.addAll(values);
			if (molecules.size() == 1) {
				return molecules.get(0);
			}
			return leFactory.createCompoundMolecule(molecules);
		}
		if (accept("memberOf")) {
			List<IRI> ids = iriList();
			if (ids.size() == 1) {
				return leFactory.createMemberShipMolecule(left, ids.get(0));
			}
			List<Molecule> molecules = new ArrayList<Molecule>();
			for (IRI id : ids) {
				MembershipMolecule membership = leFactory.createMemberShipMolecule(left, id);
				molecules.add(membership);
			}
			return leFactory.createCompoundMolecule(molecules);
		}
		if (accept("=")) {
			List<Term> parameters = new ArrayList<Term>();
			parameters.add(left);
			parameters.add(term());
			return leFactory.createAtom(createIRI(EQUAL), parameters);
		}
		if (left instanceof IRI && accept("(")) {
			List<Term> parameters = new ArrayList<Term>();
			if (!at(")")) {
				do {
					parameters.add(term());
				} while (accept(","));
			}
			expect(")");
			return leFactory.createAtom((IRI) left, parameters);
		}
		throw error("expected memberOf, [, = or ( but found " + peek());
	}

	private Term term() throws ParserException {
		if (peek().kind == WsmlTokenizer.VARIABLE) {
			return variable();
		}
		if (atDataValue()) {
			return dataValue();
		}
		if (atIdentifier()) {
			return identifier();
		}
		throw error("expected a term but found " + peek());
	}
}
