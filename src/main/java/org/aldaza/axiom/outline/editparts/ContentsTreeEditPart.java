/*
 * Tree edit part for the container that holds the whole graph. In the outline it exposes only the
 * axiom root as its child, and it rebuilds its children when the container reports a change to its
 * child list.
 */
package org.aldaza.axiom.outline.editparts;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.ContainerModel;
import org.aldaza.axiom.model.ModelWithConnections;

/**
 * EditPart for the contents of the graph model in the Outline page.
 */
public class ContentsTreeEditPart extends BaseTreeEditPart {

	protected List getModelChildren() {
		List<ModelWithConnections> list = new ArrayList<ModelWithConnections>();
		// Only the first AxiomRootModel among the container's children is shown. Other children,
		// and any further roots, never get tree items here.
		for(Object o : ((ContainerModel)getModel()).getChildren()){
			if(o instanceof AxiomRootModel){
				list.add((AxiomRootModel)o);
				return list;
			}
		}
		return Collections.EMPTY_LIST;
	}


	@Override
	protected void refreshVisuals() {
		setWidgetText("ContentsTreeEditPart");
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		// Children are refreshed only for this property name. Every event still reaches the
		// superclass handler first.
		if (evt.getPropertyName().equals("ID_PROPERTY_CHILDREN"))
			refreshChildren();
	}

}
