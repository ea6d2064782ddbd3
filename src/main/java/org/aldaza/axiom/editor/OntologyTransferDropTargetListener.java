package org.aldaza.axiom.editor;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.ModelFactory;
import org.omwg.ontology.Concept;
import org.omwg.ontology.Instance;
import org.omwg.ontology.OntologyElement;
import org.omwg.ontology.Relation;

/**
 * Takes an ontology element dragged from the ontology view and adds the matching model to the
 * diagram where it is dropped (through the contents' ModelFactory and the root layout policy).
 */
public class OntologyTransferDropTargetListener extends TemplateTransferDropTargetListener {

	// the factory of the current request, null when the template cannot be dropped
	private CreationFactory factory = null;

	public OntologyTransferDropTargetListener(EditPartViewer viewer) {
		super(viewer);
	}

	/**
	 * The contents' ModelFactory seeded with the dragged concept, instance or relation; null for
	 * anything else.
	 */
	protected CreationFactory getFactory(Object template) {
		if (template instanceof Concept || template instanceof Instance
				|| template instanceof Relation) {
			AxiomContentsModel contents = (AxiomContentsModel) getViewer().getContents().getModel();
			ModelFactory modelFactory = contents.getFactory();
			// This is the contents' own factory, so the seed replaces that of any earlier drag.
			modelFactory.setSeed((OntologyElement) template);
			return modelFactory;
		}
		return null;
	}

	/**
	 * The ontology tree hands over its element only when the drop asks for the data, so the
	 * factory is taken from the template anew each time; at the drop it is the dropped element.
	 */
	protected void updateTargetRequest() {
		// Kept in the field so that handleDrop can tell whether the template is droppable.
		factory = getFactory(TemplateTransfer.getInstance().getTemplate());
		getCreateRequest().setFactory(factory);
		super.updateTargetRequest();
	}

	/**
	 * The new model always goes into the diagram itself, also when it is dropped over a node (the
	 * attribute and parameter lists would take only attributes and parameters); the root layout
	 * policy places it at the drop location.
	 */
	protected void updateTargetEditPart() {
		setTargetEditPart(getViewer().getContents());
	}

	/**
	 * Anything without a factory (a namespace, an attribute...) is not dropped.
	 */
	protected void handleDrop() {
		// Read again here, because only at the drop does the template hold the dropped element.
		updateTargetRequest();
		if (factory == null) {
			// DROP_NONE tells the source that nothing was dropped.
			getCurrentEvent().detail = DND.DROP_NONE;
			return;
		}
		// The parent builds and runs the create command with the factory set above.
		super.handleDrop();
	}

	/**
	 * TemplateTransferDropTargetListener asks for a copy, but the ontology tree offers only a
	 * move; take what the source offers.
	 */
	protected void handleDragOver() {
		super.handleDragOver();
		// Runs after the parent, which set the detail to a copy.
		setOfferedOperation();
	}

	protected void handleDragOperationChanged() {
		super.handleDragOperationChanged();
		setOfferedOperation();
	}

	private void setOfferedOperation() {
		DropTargetEvent event = getCurrentEvent();
		// When the source offers a copy, the parent's choice stands; otherwise a move is taken.
		if ((event.operations & DND.DROP_COPY) == 0) {
			event.detail = DND.DROP_MOVE;
		}
	}

}
