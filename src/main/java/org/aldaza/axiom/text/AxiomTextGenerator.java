/*
 * Turns the axiom diagram model into WSML-style source text: a namespace block, the axiom header,
 * its non-functional properties and a definedBy body. getAxiomText is the entry point. It clears
 * the per-run state, renders the root's top model and dispatches recursively through
 * getModelWithConnectionText to the writers for variables, instances, value instances, relations
 * and operators, which nest refinements and child relations with " and" and parentheses. The
 * relation, variable, instance and value-instance writers record their element's ontology in
 * usedOntologies, which listUsedNamespaces reads afterwards. For that reason the body has to be
 * built before the namespaces.
 */
package org.aldaza.axiom.text;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.aldaza.axiom.model.AttributeModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.ParameterModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.ValueInstanceModel;
import org.aldaza.axiom.model.VarNameList;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.axiom.model.VariableModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.common.Util;
import org.aldaza.ontology.shells.AttributeShell;
import org.aldaza.ontology.shells.OntologyShell;
import org.omwg.ontology.Attribute;
import org.omwg.ontology.Concept;
import org.omwg.ontology.OntologyElement;

/**
 * AxiomTextGenerator generates textual (source code) representation of an Axiom from Axiom models.
 */
public class AxiomTextGenerator
{
    /**
     * Both sets are scratch state for one getAxiomText call, which clears them first and is
     * synchronized because calls on the same generator share them.
     */
    private Set<ModelWithConnections> visitedModels = new HashSet<ModelWithConnections>();
    private Set<OntologyShell> usedOntologies = new HashSet<OntologyShell>();
    private AxiomContentsModel contentsModel = null;

    /**
     * The axiom root and variable list are read from this model on every getAxiomText call, so
     * later edits to it show up in the next text.
     */
    public AxiomTextGenerator(AxiomContentsModel contentsModel)
    {
        this.contentsModel = contentsModel;
    }

    private static String indented(String text)
    {
        return indented(text, 1);
    }

    /**
     * Prefixes each line with tabCount tabs and joins the lines back with newlines, so
     * indented("a\nb", 1) gives "\ta\n\tb". String.split drops trailing empty pieces, so "a\n"
     * becomes "\ta", and an empty text becomes a single line holding only the tabs.
     */
    private static String indented(String text, int tabCount)
    {
        String[] stringArray = text.split("\n"); //$NON-NLS-1$
        String result = ""; //$NON-NLS-1$
        String offsetString = ""; //$NON-NLS-1$
        for (int i = 0; i < tabCount; i++) {
            offsetString += "\t"; //$NON-NLS-1$
        }
        for (int i = 0; i < stringArray.length; i++) {
            result += offsetString + stringArray[i];
            if (i < stringArray.length - 1) {
                result += "\n"; //$NON-NLS-1$
            }
        }
        return result;
    }

    /**
     * Looks the element up in the plugin's ontology store and records the containing ontology,
     * unless none is found or it is the WSML syntax ontology, whose namespace is never listed.
     */
    private void addUsedOntology(OntologyElement element)
    {
        OntologyShell ontology = AxiomEditorPlugin.ontoStore.getOntologyContaining(element);
        if (ontology != null && !usedOntologies.contains(element)
            && !Util.isWsmlSyntaxOntology(ontology.getOntology())) {
            usedOntologies.add(ontology);
        }
    }

    /**
     * Renders name(parameters) followed by any refinements, for example name(?a, _#) for a
     * relation whose first parameter is refined and whose second is not.
     */
    private String getRelationModelText(RelationModel relation)
    {
        addUsedOntology(relation.getRelation());
        String relationName = AxiomEditorPlugin.ontoStore.getPrefixedName(relation.getRelation());
        List refinements = relation.getRefinableList().listRefiningModels();
        return new StringBuilder(String.valueOf(relationName))
        .append("(") //$NON-NLS-1$
        .append(getRelationParameterListText(relation))
        .append(")") //$NON-NLS-1$
        .append(getRefinementsText(refinements))
        .toString();
    }

    /**
     * Parameters are joined with ", " in child order, and with no parameters the relation prints
     * as name().
     */
    private String getRelationParameterListText(RelationModel relation)
    {
        List paramList = relation.getRefinableList().getChildren();
        String paramText = ""; //$NON-NLS-1$
        for (int i = 0; i < paramList.size(); i++) {
            ParameterModel param = (ParameterModel)paramList.get(i);
            paramText += getParameterModelText(param);
            if (i < paramList.size() - 1)
                paramText += ", "; //$NON-NLS-1$
        }
        return paramText;
    }

    /**
     * A parameter with a refining model is written as its variable name after a question mark, and
     * one without gets the anonymous variable _#.
     */
    private static String getParameterModelText(ParameterModel parameter)
    {
        ModelWithConnections refinement = parameter.getRefiningModel();
        if (refinement != null)
            return new StringBuilder("?").append(parameter.getVarNameModel().getName()).toString(); //$NON-NLS-1$
        return "_#"; //$NON-NLS-1$
    }

    /**
     * The text is "?v memberOf type", then the attribute block, then each refinement joined by "
     * and".
     */
    private String getVariableModelText(VariableModel variable)
    {
        addUsedOntology(variable.getConcept());
        String type = AxiomEditorPlugin.ontoStore.getPrefixedName(variable.getConcept());
        List refinements = variable.getRefinableList().listRefiningModels();
        return new StringBuilder("?").append(variable.getVarNameModel().getName()) //$NON-NLS-1$
        .append(" memberOf ").append(type) //$NON-NLS-1$
        .append(getVariableAttributesDeclarationText(variable))
        .append(getRefinementsText(refinements))
        .toString();
    }

    /**
     * Builds the bracketed attribute block: attribute age with variable a and max cardinality 1,
     * plus child with variable c and a larger maximum, gives "\n[\n\tage hasValue ?a,\n\tchild
     * hasValue {?c}\n]".
     */
    private static String getVariableAttributesDeclarationText(VariableModel variable)
    {
        List attrList = variable.getRefinableList().listRefinedAttributes();
        String text = ""; //$NON-NLS-1$
        for (int i = 0; i < attrList.size(); i++) {
            AttributeModel attrModel = (AttributeModel)attrList.get(i);

            text += new StringBuilder()
            .append(Util.getLocalName(attrModel.getRefinable()))
            .append(" hasValue ") //$NON-NLS-1$
            .toString();

            String varName = attrModel.getVarNameModel().getName();

            Attribute attr = ((AttributeShell)attrModel.getRefinable()).getAttribute();
            text += attr.getMaxCardinality() <= 1 ? "?" + varName : ("{?" + varName + "}"); //$NON-NLS-1$ //$NON-NLS-2$

            if (i < attrList.size() - 1)
                text += ",\n"; //$NON-NLS-1$
        }
        // With no refined attributes the whole block is left out rather than printed as empty
        // brackets.
        return text.length() > 0 ? new StringBuilder("\n[") //$NON-NLS-1$
        .append(indented(text)).append("\n]").toString() : ""; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Each refinement is wrapped as " and\n(" plus its indented text plus "\n)". A refinement
     * already printed renders empty and is skipped, so no empty parentheses appear.
     */
    private String getRefinementsText(List refinements)
    {
        String text = ""; //$NON-NLS-1$
        for (int i = 0; i < refinements.size(); i++) {
            ModelWithConnections refinement = (ModelWithConnections)refinements.get(i);
            String refinementText = getModelWithConnectionText(refinement);
            if (refinementText.length() > 0)
                text += new StringBuilder(" and\n(").append(indented(refinementText)).append("\n)").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return text;
    }

    /**
     * Child relations are appended as " and\n" plus text plus "\n", with no parentheses or indent,
     * and relations already printed are skipped.
     */
    private String getChildRelationsText(List relations)
    {
        String text = ""; //$NON-NLS-1$
        for (int i = 0; i < relations.size(); i++) {
            RelationModel relation = (RelationModel)relations.get(i);
            String relationText = getModelWithConnectionText(relation);
            if (relationText.length() > 0)
                text += new StringBuilder(" and\n").append(relationText).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return text;
    }

    /**
     * Writes "?v = value" with the stored value as it is, while value instances format their value
     * by type.
     */
    private String getInstanceModelText(InstanceModel constant)
    {
        addUsedOntology(constant.getConcept());
        return new StringBuilder().append("?") //$NON-NLS-1$
        .append(constant.getVarNameModel().getName()).append(" ") //$NON-NLS-1$
        .append("=").append(" ") //$NON-NLS-1$ //$NON-NLS-2$
        .append(constant.getValue())
        .toString();
    }

    /**
     * Chooses the literal form from the concept's WSML data type: decimal and integer as they are,
     * string in double quotes, iri as _"value", and any other type as typeName(value). A string
     * concept with value abc therefore gives "abc" with its quotes.
     */
    private String formatValueLiteral(Concept concept, String valueText)
    {
        if (Util.isWsmlDataType(concept, "decimal") || Util.isWsmlDataType(concept, "integer")) //$NON-NLS-1$ //$NON-NLS-2$
            return valueText;
        else if (Util.isWsmlDataType(concept, "string")) //$NON-NLS-1$
            return new StringBuilder("\"").append(valueText).append("\"").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        else if (Util.isWsmlDataType(concept, "iri")) { //$NON-NLS-1$
            return new StringBuilder("_\"").append(valueText).append("\"").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else {
            String typeName = AxiomEditorPlugin.ontoStore.getPrefixedName(concept);
            return new StringBuilder(String.valueOf(typeName)).append("(").append(valueText).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Always writes the memberOf clause, and adds " and\n?v = literal" only when a value is set.
     */
    private String getValueInstanceText(ValueInstanceModel valueInstance)
    {
        Concept concept = valueInstance.getConcept();
        addUsedOntology(concept);
        String typeName = AxiomEditorPlugin.ontoStore.getPrefixedName(concept);
        String varName = new StringBuilder("?").append(valueInstance.getVarNameModel().getName()).toString(); //$NON-NLS-1$

        String text = new StringBuilder()
        .append(varName).append(" memberOf ").append(typeName) //$NON-NLS-1$
        .toString();

        String valueText = valueInstance.getValue();
        if (valueText != null) {
            text += new StringBuilder(" and\n").append(varName) //$NON-NLS-1$
            .append(" ").append("=").append(" ") //$NON-NLS-1$ //$NON-NLS-2$
            .append(formatValueLiteral(concept, valueText)).toString();
        }
        return text;
    }

    /**
     * Each operand goes in its own parentheses, and operands are separated by the lowercased
     * operator name on its own line. Operands A and B under an operator named X give
     * "(\tA\n)\nx\n(\tB\n)". One operand prints with no keyword, and no operands print an empty
     * string.
     */
    private String getOperatorInfixModelText(OperatorModel operator)
    {
        String text = ""; //$NON-NLS-1$
        List operands = operator.listOperands();
        for (int i = 0; i < operands.size(); i++) {
            ModelWithConnections operand = (ModelWithConnections)operands.get(i);
            text += "(" + indented(getModelWithConnectionText(operand)) //$NON-NLS-1$
                    + "\n)"; //$NON-NLS-1$
            if (i < operands.size() - 1)
                text += "\n" + operator.getOperatorTypeAsString().toLowerCase() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
        }
        return text;
    }

    /**
     * Writes only the first operand, as "name\n(" plus its indented text plus "\n)\n". Any further
     * operands are ignored, and an operator with no operands renders empty.
     */
    private String getOperatorPrefixModelText(OperatorModel operator)
    {
        List operands = operator.listOperands();
        if (operands.size() > 0) {
            ModelWithConnections operand = (ModelWithConnections)operands.get(0);
            return new StringBuilder(operator.getOperatorTypeAsString().toLowerCase())
            .append("\n(") //$NON-NLS-1$
            .append(indented(getModelWithConnectionText(operand)))
            .append("\n)\n") //$NON-NLS-1$
            .toString();
        }
        return ""; //$NON-NLS-1$
    }

    private String getOperatorModelText(OperatorModel operator)
    {
        // NOT is written in prefix form, all others in infix form
        if (operator.getOperatorType() == OperatorModel.OPERATOR_NOT)
            return getOperatorPrefixModelText(operator);
        else
            return getOperatorInfixModelText(operator);
    }

    /**
     * Each property becomes key hasValue "value" on its own line, in the map's iteration order.
     * indented drops the last newline, so endNonFunctionalProperties follows directly. With no
     * properties the block still appears, holding a single line with only a tab.
     */
    private static String getNonFunctionalPropertiesText(AxiomRootModel axiomRoot)
    {
        String text = ""; //$NON-NLS-1$
        for (Iterator i = axiomRoot.getNFPs().keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            Object value = axiomRoot.getNFPs().get(key);
            text += new StringBuilder().append(key).append(" hasValue ") //$NON-NLS-1$
            .append("\"").append(value).append("\"").append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return new StringBuilder("nonFunctionalProperties\n") //$NON-NLS-1$
        .append(indented(text))
        .append("\nendNonFunctionalProperties\n") //$NON-NLS-1$
        .toString();
    }

    /**
     * A root without a top model gives an empty body, which leaves only the final period after
     * definedBy.
     */
    private String getAxiomRootModelText(AxiomRootModel axiomRoot)
    {
        ModelWithConnections top = axiomRoot.getTopModel();
        if (top != null)
            return getModelWithConnectionText(top);
        return ""; //$NON-NLS-1$
    }

    /**
     * Writes the model's own clause for the three known subclasses and then its child relations;
     * any other subclass contributes only its child relations.
     */
    private String getMemberOfModelText(MemberOfModel model)
    {
        String text = ""; //$NON-NLS-1$
        if (model instanceof VariableModel) {
            text += getVariableModelText((VariableModel)model);
        }
        else if (model instanceof InstanceModel) {
            text += getInstanceModelText((InstanceModel)model);
        }
        else if (model instanceof ValueInstanceModel) {
            text += getValueInstanceText((ValueInstanceModel)model);
        }
        return text +
        getChildRelationsText(model.listChildRelations());
    }

    /**
     * The model is marked as visited before its children are rendered. A path that leads back to
     * it, or a second reference to it, therefore returns an empty string instead of repeating it
     * or recursing forever. Models of any other type render as empty text.
     */
    private String getModelWithConnectionText(ModelWithConnections model)
    {
        if (visitedModels.contains(model))
            return ""; //$NON-NLS-1$
        visitedModels.add(model);
        String text = ""; //$NON-NLS-1$
        if (model instanceof MemberOfModel) {
            text += getMemberOfModelText((MemberOfModel)model);
        }
        else if (model instanceof RelationModel) {
            text += getRelationModelText((RelationModel)model);
        }
        else if (model instanceof OperatorModel) {
            text += getOperatorModelText((OperatorModel)model);
        }
        return text;
    }

    /**
     * Collects only the names whose exists flag is set, as "?x, ?y" in list order. With none set
     * the result is empty, and getAxiomText adds no exists wrapper.
     */
    private String listVariablesWithExistsFlag(VarNameList varNameList)
    {
        String text = ""; //$NON-NLS-1$
        for (Iterator i = varNameList.iterator(); i.hasNext();) {
            VarNameModel varNameModel = (VarNameModel)i.next();
            if (varNameModel.getExistsFlag()) {
                String varName = new StringBuilder("?").append(varNameModel.getName()).toString(); //$NON-NLS-1$
                text = text.length() > 0
                     ? new StringBuilder(text).append(", ").append(varName).toString() //$NON-NLS-1$
                     : varName;
            }
        }
        return text;
    }

    private String formatNamespaceDeclaration(String prefix, String id)
    {
        return prefix + "\t_\"" + id + "#" + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * The dc line always comes first. Each used ontology adds a line made from its prefix and
     * identifier, joined by ",\n" and indented inside "namespace {" and "}". Their order follows
     * the HashSet, not the order in which they were found.
     */
    private String listUsedNamespaces()
    {
        String text = formatNamespaceDeclaration("dc", "http://purl.org/dc/elements/1.1"); //$NON-NLS-1$ //$NON-NLS-2$
        for (Iterator i = usedOntologies.iterator(); i.hasNext();) {
            OntologyShell ontology = (OntologyShell)i.next();
            String line = formatNamespaceDeclaration(ontology.getPrefix(),
                    ontology.getOntology().getIdentifier().toString());
            text = text.length() > 0 ? new StringBuilder(text).append(",\n").append(line).toString() : line; //$NON-NLS-1$
        }
        return new StringBuilder("namespace {\n") //$NON-NLS-1$
        .append(indented(text))
        .append("\n}\n") //$NON-NLS-1$
        .toString();
    }

    /**
     * Clearing both sets first lets one generator be reused. When variables carry the exists flag,
     * the already indented body is wrapped as "exists {?x} (\n" plus the body plus "\n)".
     */
    public synchronized String getAxiomText()
    {
        visitedModels.clear();
        usedOntologies.clear();
        AxiomRootModel root = contentsModel.getAxiomRoot();
        String definedByText = indented(getAxiomRootModelText(root));
        String existsVariableList = listVariablesWithExistsFlag(contentsModel.getVarNameList());
        if (existsVariableList.length() > 0)
            definedByText = new StringBuilder("exists {") //$NON-NLS-1$
            .append(existsVariableList)
            .append("} (\n") //$NON-NLS-1$
            .append(definedByText)
            .append("\n)").toString(); //$NON-NLS-1$
        // The namespace list is built here, after definedByText has filled usedOntologies; calling
        // it before the body would list only dc. The rest is "axiom " plus the name, then an
        // indented part holding the properties, "definedBy", the body and a closing period.
        return listUsedNamespaces()
        + new StringBuilder("axiom ").append(root.getAxiomName()).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
        .append(indented(getNonFunctionalPropertiesText(root)
                + "definedBy\n" //$NON-NLS-1$
                + definedByText
                + "."))
        .toString();
    }
}
