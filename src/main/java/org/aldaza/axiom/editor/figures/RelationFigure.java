/*
 * Draws a relation between members as a bordered box: a header panel holding the relation name
 * above a body panel that stacks child figures vertically. Like the member-of figures, setCompact
 * switches between a border layout and an overlaying stack layout, and it also passes the compact
 * state down to the first body child. setEnabled swaps the header label's background and icon.
 */
package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.aldaza.axiom.model.Compactable;
import org.aldaza.axiom.settings.ColorSettings;
import org.aldaza.axiom.settings.FontSettings;
import org.aldaza.ontology.ui.OntoImages;

/**
 * The class representing a relation figure (relation between members).
 * 
 * 
 */
public class RelationFigure extends Figure implements Compactable {

	// sub-panels
	private Panel headerPanel = null;
	private Panel bodyPanel = null;
	
	// relation label
	private Label relationLabel = null;
	
	// compact ?
	private boolean isCompact = false;

	//
	//	
	// CONSTRUCTOR
	//
	//

	public RelationFigure(String relationName, boolean isCompact) {
		// border
		setBorder(new LineBorder(ColorConstants.darkGray, 1));
		setBackgroundColor(ColorSettings.MEMBEROF_BODY_BACK);
		setOpaque(true);
		
		// header panel
		headerPanel = new Panel();
		BorderLayout headerLayout = new BorderLayout();
		headerPanel.setLayoutManager(headerLayout);
		// Underline only: a one-pixel bottom line separates the header from the body.
		headerPanel.setBorder(new PartialBorder(ColorConstants.black, new Insets(0, 0, 1, 0)));
		headerPanel.setOpaque(true);
		
		// relation label
		relationLabel = new Label(relationName);
		relationLabel.setForegroundColor(ColorSettings.RELATION_HEADER_FORE);
		relationLabel.setFont(FontSettings.RELATION_HEADER);
		relationLabel.setOpaque(true);
		// The label is added without a constraint; setCompact assigns LEFT or CENTER for it.
		headerPanel.add(relationLabel);

		// body panel
		bodyPanel = new Panel();
		ToolbarLayout bodyLayout = new ToolbarLayout(false);
		bodyLayout.setStretchMinorAxis(true);
		bodyPanel.setLayoutManager(bodyLayout);
		bodyPanel.setBackgroundColor(ColorSettings.MEMBEROF_BODY_BACK);
		bodyPanel.setOpaque(true);
	        
		// add everything together
		add(bodyPanel);
		// The header is added after the body, so it is painted on top when the stack layout
		// overlays them.
		add(headerPanel);
		
		// Called last because it needs both panels and the relation label to exist already.
		setCompact(isCompact);
	}

	//
	//
	// OVERRIDES
	//
	//
	public boolean isCompact() {
		return isCompact;
	}

	public void setCompact(boolean isCompact) {
		this.isCompact = isCompact;
		
		if (isCompact) {
			setLayoutManager(new StackLayout());
		}
		else {
			setLayoutManager(new BorderLayout());
			// A fresh border layout has no constraints, so both panels are assigned here on every
			// switch.
			setConstraint(headerPanel, BorderLayout.TOP);
			setConstraint(bodyPanel, BorderLayout.CENTER);
		}
		
		//
		// directly configure children 
		//
		headerPanel.setConstraint(relationLabel, isCompact ? BorderLayout.LEFT : BorderLayout.CENTER);
		
		// Only the first body child is switched, and it must implement Compactable, or the cast
		// throws ClassCastException.
		if (getBodyPanel().getChildren().size() > 0) {
			Compactable listFigure = (Compactable) getBodyPanel().getChildren().get(0);
			listFigure.setCompact(isCompact);
		}
	}
	
	public void setCompact(boolean isCompact, Object constraint) {
		setCompact(isCompact);
		
		// A non-null constraint needs this figure to already have a parent.
		if (constraint != null)
			getParent().setConstraint(this, constraint);
	}

	public Panel getBodyPanel() {
		return bodyPanel;
	}

	/** 
	 * update appearance to match enabled/disabled state
	 */	
	public void setEnabled(boolean isEnabled) {
		// Only the relation label reflects the enabled state; the panels keep their colours.
		relationLabel.setBackgroundColor(
				isEnabled ? ColorSettings.RELATION_HEADER_BACK : ColorSettings.RELATION_HEADER_BACK_DISABLED);
		relationLabel.setIcon(
				OntoImages.getImage(isEnabled ? OntoImages.RELATION : OntoImages.RELATION_DISABLED));
	}

}
