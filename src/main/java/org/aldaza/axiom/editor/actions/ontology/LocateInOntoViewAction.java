package org.aldaza.axiom.editor.actions.ontology;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.aldaza.axiom.editor.actions.AxiomAction;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.InstanceModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.aldaza.axiom.plugin.AxiomOntoView;
import org.aldaza.axiom.settings.ImageSettings;
import org.aldaza.common.Messages;
import org.omwg.ontology.OntologyElement;

/**
 * Shows the ontology view and selects there the ontology element of the selected model: the
 * instance of an instance, the concept of any other member-of, the relation of a relation and the
 * attribute or parameter of a refinable.
 */
public class LocateInOntoViewAction extends AxiomAction {

	public LocateInOntoViewAction(IWorkbenchPart part) {
		super(part);
	}


	@Override
	public boolean calculateVisible() {
		AbstractModel model = getSelectedModel();
		// The same three kinds that getElementToLocate handles, so a visible action always finds
		// something to locate.
		return (model instanceof MemberOfModel) || (model instanceof RelationModel) ||
			(model instanceof RefinableModel);
	}


	/**
	 * The ontology element to select in the view for the selected model, or null when there is
	 * none.
	 */
	protected OntologyElement getElementToLocate() {
		AbstractModel model = getSelectedModel();
		// InstanceModel is tested before MemberOfModel, which it extends.
		if (model instanceof InstanceModel)
			return ((InstanceModel)model).getInstance();
		if (model instanceof MemberOfModel)
			return ((MemberOfModel)model).getConcept();
		if (model instanceof RelationModel)
			return ((RelationModel)model).getRelation();
		if (model instanceof RefinableModel)
			return ((RefinableModel)model).getRefinable();
		// Reached only for a selection that calculateVisible hides.
		return null;
	}


	@Override
	public void run() {
		// Checked again, since run can be called without the menu.
		if (!calculateEnabled()) return;

		// Read before the view is shown, because activating the view changes the selection.
		OntologyElement element = getElementToLocate();
		if (element == null) return;

		try {
			getWorkbenchPart().getSite().getPage().showView(AxiomOntoView.VIEW_ID);
		} catch (PartInitException e) {
			Messages.showError("Cannot open the ontology view.\n" + e.getMessage());
			// Without the view there is nothing to jump to.
			return;
		}
		// The view listens to the store and selects the definition; a definition that is not
		// loaded yet is looked for in the workspace first.
		AxiomEditorPlugin.ontoLoader.jumpToDefinition(element);
	}


	@Override
	protected String getCaption() {
		return "Locate in ontology view";
	}


	@Override
	protected Image getImage() {
		return ImageSettings.getImage(ImageSettings.LOCATE);
	}

}
