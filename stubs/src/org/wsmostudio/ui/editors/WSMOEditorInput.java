/* Stand-in for the WSMO Studio host IDE's API (org.wsmostudio.ui.editors.WSMOEditorInput): the editor
 * input for an element of the host's model, written from the callers in this plug-in (AxiomEditor).
 * Only the members the plug-in uses. */
package org.wsmostudio.ui.editors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmostudio.ui.editors.model.AxiomModel;

/**
 * Editor input for a host axiom; adapts to its {@link AxiomModel}. Two inputs for the same model
 * are equal, so the axiom opens in one editor only.
 */
public class WSMOEditorInput implements IEditorInput {

	private AxiomModel model;

	public WSMOEditorInput(AxiomModel model) {
		if (model == null)
			throw new IllegalArgumentException();
		this.model = model;
	}

	public int hashCode() {
		return model.hashCode();
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof WSMOEditorInput))
			return false;
		return model == ((WSMOEditorInput)obj).model;
	}

	/**
	 * The axiom lives in the host's model.
	 */
	public boolean exists() {
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;  // No image
	}

	/**
	 * The local name of the axiom, or its whole identifier when that is not an IRI.
	 */
	public String getName() {
		Identifier id = model.getAxiom().getIdentifier();
		if (id instanceof IRI) {
			return ((IRI)id).getLocalName();
		}
		return id.toString();
	}

	public String getToolTipText() {
		return model.getAxiom().getIdentifier().toString();
	}

	/**
	 * Gives the AxiomModel for AxiomModel.class, nothing else.
	 */
	public Object getAdapter(Class adapter) {
		if (adapter == AxiomModel.class) {
			return model;
		}
		return null;
	}

	public IPersistableElement getPersistable() {
		return null;  // Not kept between sessions
	}
}
