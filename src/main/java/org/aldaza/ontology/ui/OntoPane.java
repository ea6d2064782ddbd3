/*
 * Shows one ontology as an SWT tree with up to three top-level branches: metadata, a concept or
 * instance hierarchy, and a relation hierarchy, each built only when its OntoFilter flag is set.
 * setOntology stores the shell and the filter and rebuilds the whole tree at once. The builders
 * hang each concept or relation under every node of each of its super-elements, recursing upward
 * and reusing nodes already in the tree, so an element with several parents appears more than
 * once. Each item's data is the model object it stands for, and getSelection returns the first
 * selected item's data for the properties refresh, for dragging and for the dialogs above it.
 * jumpToElement and isEmpty read the root nodes built here, so they depend on setOntology having
 * run.
 */
package org.aldaza.ontology.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.aldaza.common.Util;
import org.aldaza.ontology.OntoFilter;
import org.aldaza.ontology.shells.AttributeShell;
import org.aldaza.ontology.shells.OntologyShell;
import org.aldaza.ontology.shells.ParameterShell;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Parameter;
import org.omwg.ontology.Relation;
import org.omwg.ontology.RelationInstance;
import org.wsmo.common.IRI;
import org.wsmo.common.Namespace;
import org.wsmostudio.ui.views.navigator.WSMONavigator;

public class OntoPane extends Composite {
    private Tree tree = null;
    private TreeItem rootMetadataNode = null;
    /**
     * Root of the "Concepts" branch, or of the "Instances" branch when instances are shown without
     * concepts; both builders store their root here.
     */
    private TreeItem rootConceptNode = null;
    private TreeItem rootRelationNode = null;
  
    OntologyShell ontology = null;
    private OntoFilter ontoFilter = null;
  
    public OntoPane(Composite parent) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout(1, false));
        createTree();
    }

    /**
     * On every selection change the selected data goes to the ontology shell first, and only then
     * is the navigator's properties view refreshed.
     */
    private class TreeSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            ontology.updatePropertiesForSelection(getSelection());
            WSMONavigator.propsViewRefresh();
        }    
    }
  
    /**
     * The tree fills the whole pane. Dragging offers only a move, through GEF's TemplateTransfer,
     * and the payload is the same object getSelection returns.
     */
    private void createTree() {
        tree = new Tree(this, SWT.BORDER);
        tree.setLayoutData(new GridData(GridData.FILL_BOTH));
        tree.addSelectionListener(new TreeSelectionListener());

        DragSource dragSource= new DragSource(tree, DND.DROP_MOVE);
        Transfer [] transfers = new Transfer[] {
                TemplateTransfer.getInstance()
        };
        dragSource.setTransfer(transfers);
        dragSource.addDragListener (new DragSourceAdapter() {
            public void dragSetData (DragSourceEvent event) {
                // Get the selected item information
                event.data = getSelection();    
            }
        });
  }

  public OntologyShell getOntology() {
    return ontology;
  }

  /**
   * The filter must not be null, because buildOntologyTree reads its flags straight away.
   */
  public void setOntology(OntologyShell ontology, OntoFilter ontoFilter) {
    this.ontology = ontology;
    this.ontoFilter = ontoFilter;
    buildOntologyTree();
  }
  
  /**
   * Only the first selected item counts. The result is null when nothing is selected, and also for
   * the "Concepts", "Instances" and "Relations" roots, which never get data. Metadata group nodes
   * return the ontology shell.
   */
  public Object getSelection() {
    TreeItem[] selection = tree.getSelection();
    if (selection.length == 0) {
      return null;
    }
    return selection[0].getData();
  }
  
  private TreeItem addNode(TreeItem parent, String text, Object data, int imageIndex) {
    TreeItem node = new TreeItem(parent, SWT.NONE);
    node.setText(text);
    node.setData(data);
    node.setImage(OntoImages.getImage(imageIndex));
    return node;
  }
    
  /**
   * Walks the tree depth first and appends every item whose data equals the element, rootNode
   * included; the list is never cleared. With a null rootNode it starts from the tree's top-level
   * items, so the whole tree is searched. For example, a concept placed under two parents yields
   * two items.
   */
  private void findTreeItems(TreeItem rootNode, OntologyElement element, List<TreeItem> found) {
    if (rootNode != null && rootNode.getData() != null && 
        rootNode.getData().equals(element)) {
        found.add(rootNode);
    }
    TreeItem[] children = (rootNode != null) ? rootNode.getItems() : tree.getItems();
    for (int i = 0; i < children.length; i++) {
        findTreeItems(children[i], element, found);
    }
  }
  
  /**
   * Concepts win over instances. When both flags are set, instances are attached under concept
   * nodes instead of building the instance-first branch. Each present branch is fully expanded.
   */
  private void buildOntologyTree() {
    tree.removeAll();

    if (ontoFilter.showMetadata) {
      addAllMetadata();
    }

    if (ontoFilter.showConcepts) {
      addAllConcepts();
      Util.ExpandFullyTreeItem(rootConceptNode, true);
    } else if (ontoFilter.showInstances) { 
      addAllInstances();
      Util.ExpandFullyTreeItem(rootConceptNode, true);
    }

    if (ontoFilter.showRelations) {
      addAllRelations();
      Util.ExpandFullyTreeItem(rootRelationNode, true);
    }
  }
    
  /**
   * Builds five groups (NFP keys, namespace prefixes, imported ontologies, mediators and axioms),
   * each expanded. The root and group nodes carry the ontology shell as data, so selecting them
   * selects the ontology.
   */
  private void addAllMetadata() {
    rootMetadataNode = new TreeItem(tree, SWT.NONE);
    rootMetadataNode.setText("More information");
    rootMetadataNode.setImage(OntoImages.getImage(OntoImages.SPHERE));
    rootMetadataNode.setData(ontology);
    
    TreeItem rootNfpNode = addNode(rootMetadataNode, "Non-functional properties", ontology, OntoImages.NFP);
    for(Iterator i = ontology.getOntology().listNFPValues().keySet().iterator(); i.hasNext(); ) {
      IRI iri = (IRI) i.next();
      addNode(rootNfpNode, ontology.getQualifiedName(iri.toString()), iri, OntoImages.NFP);
    }
    Util.ExpandFullyTreeItem(rootNfpNode, true);

    TreeItem rootNamespaceNode = addNode(rootMetadataNode, "Namespaces", ontology, OntoImages.NAMESPACE);
    for(Iterator i = ontology.getOntology().listNamespaces().iterator(); i.hasNext(); ) {
      Namespace ns = (Namespace) i.next();
      addNode(rootNamespaceNode, ns.getPrefix(), ns, OntoImages.NAMESPACE);
    }
    Util.ExpandFullyTreeItem(rootNamespaceNode, true);
    
    TreeItem rootOntologyNode = addNode(rootMetadataNode, "Imported ontologies", ontology, OntoImages.IMPORTED_ONTOLOGY);
    for(Iterator i = ontology.getOntology().listOntologies().iterator(); i.hasNext(); ) {
      Ontology onto = (Ontology) i.next();
      addNode(rootOntologyNode, Util.getLocalName(onto), onto, OntoImages.IMPORTED_ONTOLOGY);
    }
    Util.ExpandFullyTreeItem(rootOntologyNode, true);
    
    TreeItem rootMediatorNode = addNode(rootMetadataNode, "Used mediators", ontology, OntoImages.MEDIATOR);
    for(Iterator i = ontology.getOntology().listMediators().iterator(); i.hasNext(); ) {
      IRI medID = (IRI) i.next();
      addNode(rootMediatorNode, ontology.getQualifiedName(medID), medID, OntoImages.MEDIATOR);
    }
    Util.ExpandFullyTreeItem(rootMediatorNode, true);
    
    TreeItem rootAxiomNode = addNode(rootMetadataNode, "Defined axioms", ontology, OntoImages.AXIOM);
    for(Iterator i = ontology.getOntology().listAxioms().iterator(); i.hasNext(); ) {
      Axiom axiom = (Axiom) i.next();
      addNode(rootAxiomNode, ontology.getQualifiedName(axiom), axiom, OntoImages.AXIOM);
    }
    Util.ExpandFullyTreeItem(rootAxiomNode, true);
  }
  
  /**
   * A concept the filter rejects is not a starting point, but it can still appear as an ancestor
   * of a compatible concept through addConceptNodes. The list is cleared for each concept because
   * addConceptNodes appends, and attributes and instances go under every copy of the concept.
   */
  private void addAllConcepts() {
    rootConceptNode = new TreeItem(tree, SWT.NONE);
    rootConceptNode.setText("Concepts");
    rootConceptNode.setImage(OntoImages.getImage(OntoImages.CONCEPT_DISABLED));
    
    List<TreeItem> conceptNodes = new ArrayList<TreeItem>();
    for(Iterator i = ontology.getOntology().listConcepts().iterator(); i.hasNext(); ) {
      Concept concept = (Concept) i.next();
      if (!ontoFilter.isCompatible(concept)) {
        continue;
      }
      conceptNodes.clear();
      addConceptNodes(concept, conceptNodes);
      for (TreeItem conceptNode : conceptNodes) {
        if (ontoFilter.showAttributes) {
          attachAttributeNodes(conceptNode);
        }
        if (ontoFilter.showInstances) {
          attachInstanceNodes(conceptNode);
        }
      }
    }
  }
  
  /**
   * Refills the existing root in place. rootConceptNode must already exist, so the concept or
   * instance branch must have been built. The concept-first layout is always used here, whichever
   * builder created the root.
   */
  public void updateAllConcepts() {
    rootConceptNode.removeAll();
    List<TreeItem> conceptNodes = new ArrayList<TreeItem>();
    for(Iterator i = ontology.getOntology().listConcepts().iterator(); i.hasNext(); ) {
      Concept concept = (Concept) i.next();
      if (!ontoFilter.isCompatible(concept)) {
        continue;
      }
      conceptNodes.clear();
      addConceptNodes(concept, conceptNodes);
      for (TreeItem conceptNode : conceptNodes) {
        if (ontoFilter.showAttributes) {
          attachAttributeNodes(conceptNode);
        }
        if (ontoFilter.showInstances) {
          attachInstanceNodes(conceptNode);
        }
      }
    }
    Util.ExpandFullyTreeItem(rootConceptNode, true);
  }
  
  /**
   * Only concepts that some compatible instance belongs to, plus their ancestors, appear. An
   * instance of two concepts is listed under each of them, and under every copy of each.
   */
  private void addAllInstances() {
    rootConceptNode = new TreeItem(tree, SWT.NONE);
    rootConceptNode.setText("Instances");
    rootConceptNode.setImage(OntoImages.getImage(OntoImages.INSTANCE_DISABLED));
    
    List<TreeItem> conceptNodes = new ArrayList<TreeItem>();
    // A concept node gets its attributes once, however many instances go under it.
    Set<TreeItem> nodesWithAttributes = new HashSet<TreeItem>();
    for(Iterator i = ontology.getOntology().listInstances().iterator(); i.hasNext(); ) {
      Instance instance = (Instance) i.next();
      if (!ontoFilter.isCompatible(instance)) {
        continue;
      }
      for(Iterator j = instance.listConcepts().iterator(); j.hasNext(); ) {
        Concept concept = (Concept) j.next();
        conceptNodes.clear();
        addConceptNodes(concept, conceptNodes);
        for (TreeItem conceptNode : conceptNodes) {
            // Set.add returns false for a node already handled, so a concept holding three
            // instances gets its attributes only once.
            if (ontoFilter.showAttributes && nodesWithAttributes.add(conceptNode)) {
                attachAttributeNodes(conceptNode);
            }
            addNode(conceptNode, ontology.getQualifiedName(instance), 
                  instance, OntoImages.INSTANCE);
        }
      }
    }
  }
    
  /**
   * Appends the nodes for the concept to the list. If it is already in the branch, every existing
   * copy is returned. Otherwise its super-concepts are ensured first, recursively, and one new
   * node is added under each of their nodes. For example, C with supers A and B, where A is
   * top-level and B sits under D, gives A under root, D under root, B under D, and then C under
   * both A and B.
   */
  private void addConceptNodes(Concept concept, List<TreeItem> conceptNodes) {
    int oldSize = conceptNodes.size();
    findTreeItems(rootConceptNode, concept, conceptNodes);
    if (conceptNodes.size() > oldSize) { // already there
        return;
    }
        
    List<TreeItem> superConceptNodes = new ArrayList<TreeItem>();
    Iterator si = concept.listSuperConcepts().iterator();
    if (si.hasNext()) {
      while (si.hasNext()) {
        Concept superConcept = (Concept) si.next();
        addConceptNodes(superConcept, superConceptNodes);
      }
    } else {
      // A concept with no super-concepts hangs directly off the branch root.
      superConceptNodes.add(rootConceptNode);
    }
    
    for(Iterator i = superConceptNodes.iterator(); i.hasNext(); )  {
      // A concept the filter does not let be selected is shown only for structure.
      int imageIndex = 
        ontoFilter.isCompatible(concept) && ontoFilter.selectConcepts
          ? OntoImages.CONCEPT : OntoImages.CONCEPT_DISABLED;
      TreeItem conceptNode =
        addNode((TreeItem) i.next(), 
            ontology.getQualifiedName(concept), concept, imageIndex);
      conceptNodes.add(conceptNode);
    }
  }
  
  /**
   * The node's data must be a Concept. Attributes come from OntologyShell.listAttributesRecursive,
   * and each attribute's inheritance type is passed on as its image index.
   */
  private void attachAttributeNodes(TreeItem conceptNode) {
      Concept concept = (Concept) conceptNode.getData();
      for(Iterator i = OntologyShell.listAttributesRecursive(concept).iterator(); i.hasNext(); ) {
          AttributeShell attrInfo = (AttributeShell) i.next();
          addNode(conceptNode, Util.getLocalName(attrInfo), attrInfo, attrInfo.getInheritanceType());
      }
  }
  
  /**
   * Unlike concepts, instances the filter rejects are still listed here, only with the disabled
   * image. The same image is used when selectInstances is off.
   */
  private void attachInstanceNodes(TreeItem conceptNode) {
    Concept concept = (Concept) conceptNode.getData();
    for(Iterator i = concept.listInstances().iterator(); i.hasNext(); ) {
      Instance instance = (Instance) i.next();
      int imageIndex = 
        ontoFilter.isCompatible(instance) && ontoFilter.selectInstances
          ? OntoImages.INSTANCE : OntoImages.INSTANCE_DISABLED;
      addNode(conceptNode, ontology.getQualifiedName(instance), 
            instance, imageIndex);
    }    
  }
  
  /**
   * Parameters and relation instances are attached to every relation node, with no filter flag
   * controlling them.
   */
  private void addAllRelations() {
    rootRelationNode = new TreeItem(tree, SWT.NONE);
    rootRelationNode.setText("Relations");
    rootRelationNode.setImage(OntoImages.getImage(OntoImages.RELATION_DISABLED));
    
    List<TreeItem> relationNodes = new ArrayList<TreeItem>();
    for(Iterator i = ontology.getOntology().listRelations().iterator(); i.hasNext(); ) {
      Relation relation = (Relation) i.next();
      if (!ontoFilter.isCompatible(relation)) {
        continue;
      }
      relationNodes.clear();
      addRelationNodes(relation, relationNodes);
      for (TreeItem relationNode : relationNodes) {
        attachRelationParameterNodes(relationNode);
        attachRelationInstanceNodes(relationNode);
      }
    }
  }
  
  /**
   * Uses the same scheme as addConceptNodes: existing copies are returned, otherwise the
   * super-relations are placed first and one node is added under each of their nodes.
   */
  private void addRelationNodes(Relation relation, List<TreeItem> relationNodes) {
    int oldSize = relationNodes.size();
    findTreeItems(rootRelationNode, relation, relationNodes);
    if (relationNodes.size() > oldSize) { // already there
        return;
    }
        
    List<TreeItem> superRelationNodes = new ArrayList<TreeItem>();
    Iterator si = relation.listSuperRelations().iterator();
    if (si.hasNext()) {
      while (si.hasNext()) {
        Relation superRelation = (Relation) si.next();
        addRelationNodes(superRelation, superRelationNodes);
      }
    } else {
      superRelationNodes.add(rootRelationNode);
    }
    
    for(Iterator i = superRelationNodes.iterator(); i.hasNext(); )  {
      int imageIndex = 
        ontoFilter.isCompatible(relation) && ontoFilter.selectRelations
          ? OntoImages.RELATION : OntoImages.RELATION_DISABLED;
      TreeItem relationNode =
        addNode((TreeItem) i.next(), 
            ontology.getQualifiedName(relation), relation, imageIndex);
      relationNodes.add(relationNode);
    }
  }    
    
  /**
   * Parameters are fetched by position from 0 to count - 1. Each one is wrapped in a new
   * ParameterShell, so the node data is the shell, not the Parameter itself.
   */
  private void attachRelationParameterNodes(TreeItem relationNode) {
    Relation relation = (Relation) relationNode.getData();
    int count = relation.listParameters().size();
    for(byte i = 0; i < count; i++) {
      Parameter param = relation.getParameter(i);
      int imageIndex = 
        ontoFilter.isCompatible(param) && ontoFilter.selectParameters
          ? OntoImages.RELATION_PARAMETER : OntoImages.RELATION_PARAMETER_DISABLED;
      ParameterShell paramInfo = new ParameterShell(param);
      addNode(relationNode, Util.getLocalName(paramInfo), paramInfo, imageIndex);
    }    
  }
  
  /**
   * Each relation instance is labelled with its parameter values, as text from the ontology shell,
   * inside parentheses.
   */
  private void attachRelationInstanceNodes(TreeItem relationNode) {
    Relation relation = (Relation) relationNode.getData();
    for(Iterator i = relation.listRelationInstances().iterator(); i.hasNext(); ) {
      RelationInstance relinstance = (RelationInstance) i.next();
      List values = relinstance.listParameterValues();
      String nodeText = getOntology().getValuesAsText(values);
      addNode(relationNode, "(" + nodeText + ")", relinstance, OntoImages.RELATION_INSTANCE);
    }
  }
  
  /**
   * Relations, relation instances and parameter shells are searched in the relation branch, and
   * everything else in the concept branch. Only the first match is selected, and the method
   * returns false if there is none. A null root widens the search to the whole tree, through
   * findTreeItems.
   */
  public boolean jumpToElement(OntologyElement element) {
      List<TreeItem> foundNodes = new ArrayList<TreeItem>();
      if (element instanceof Relation ||
          element instanceof RelationInstance ||
          element instanceof ParameterShell) {
          findTreeItems(rootRelationNode, element, foundNodes);
      } else {
          findTreeItems(rootConceptNode, element, foundNodes);
      }
      if (foundNodes.size() > 0) {
        tree.setSelection(new TreeItem[] { foundNodes.get(0) } );
        return true;
      }
      return false;
  }
  
  /**
   * Metadata is not counted, so a pane that shows only metadata is empty here, and OntoPanes then
   * drops it.
   */
  public boolean isEmpty() {
      if (((rootConceptNode != null) && 
           (rootConceptNode.getItemCount() != 0)) ||
          ((rootRelationNode != null) && 
           (rootRelationNode.getItemCount() != 0))) { 
          return false;
      } else {
          return true;
      }
  }

  public OntoFilter getOntoFilter() {
    return ontoFilter;
  }

  public Tree getTree() {
      return tree;
  }
}
