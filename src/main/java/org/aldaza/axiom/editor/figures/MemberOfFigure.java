/*
 * Provides the shared figure for "target is a concept" elements: a header panel holding the
 * variable name and the concept label, above a body panel that stacks child figures vertically.
 * setCompact swaps the outer layout between a border layout (header on top, body in the centre)
 * and a stack layout that overlays the two panels. Subclasses supply the header colours and icons
 * through the four abstract getters, and setEnabled picks between them. The constructor calls
 * setCompact last, so a subclass override may rely only on fields this constructor has already
 * set.
 */
package org.aldaza.axiom.editor.figures;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.aldaza.axiom.model.Compactable;
import org.aldaza.axiom.settings.ColorSettings;
import org.aldaza.axiom.settings.FontSettings;

/**
 * 
 * The class represents an axiom "member of" the form
 * "Target is a Concept"
 * this general class implements concept figure display
 *         
 * @see VariableFigure
 * @see InstanceFigure
 *
 */
public abstract class MemberOfFigure extends Figure implements Compactable {

	// base border
	protected Border baseBorder = null;
	
	// internal panels
	protected Panel headerPanel = null;
	/**
	 * Body children are stacked top to bottom and stretched to the body's width.
	 */
	protected Panel bodyPanel = null;

	// header elements
	protected Label conceptLabel = null;
	/**
	 * Always created, even for an empty name; a subclass may hide it.
	 */
	protected VarNameFigure varNameFigure = null;

	//
	// Others
	//
	// compact?
	private boolean isCompact = false;

	//
	//	
	// CONSTRUCTOR
	//
	//

	public MemberOfFigure(String conceptName, String variableName, boolean existsFlag, boolean isCompact) {
		// border
		baseBorder = new LineBorder(ColorConstants.darkGray, 1);
		setBorder(baseBorder);
		setBackgroundColor(ColorSettings.MEMBEROF_BODY_BACK);
		setOpaque(true);

		// header panel
		headerPanel = new Panel();
		BorderLayout headerLayout = new BorderLayout();
		headerPanel.setLayoutManager(headerLayout);
		// The partial border draws only a one-pixel line along the bottom of the header.
		headerPanel.setBorder(new PartialBorder(ColorConstants.black, new Insets(0, 0, 1, 0)));
		headerPanel.setOpaque(true);

		// variable name
		varNameFigure = new VarNameFigure(variableName, existsFlag);

		// concept label
		conceptLabel = new Label();
		conceptLabel.setText(conceptName);
		conceptLabel.setForegroundColor(ColorSettings.MEMBEROF_HEADER_FORE);
		conceptLabel.setFont(FontSettings.MEMBEROF_HEADER);
		conceptLabel.setOpaque(true);
		// The concept label sits at the right of the header and the variable name at the left.
		headerPanel.add(conceptLabel, BorderLayout.RIGHT);
		headerPanel.add(varNameFigure, BorderLayout.LEFT);

		// body panel
		bodyPanel = new Panel();
		ToolbarLayout bodyLayout = new ToolbarLayout(false);
		bodyLayout.setStretchMinorAxis(true);
		bodyPanel.setLayoutManager(bodyLayout);
		bodyPanel.setBackgroundColor(ColorSettings.MEMBEROF_BODY_BACK);
		bodyPanel.setOpaque(true);

		// add everything together
		add(bodyPanel);
		// The header is added after the body, so under the compact stack layout it is painted on
		// top.
		add(headerPanel);

		// Both panels were added without constraints; this call installs the layout and sets their
		// constraints.
		setCompact(isCompact);
	}

	//
	//
	// ACCESSORS
	//
	//
	public boolean isCompact() {
		return isCompact;
	}

	public void setCompact(boolean isCompact) {
		this.isCompact = isCompact;
		
		if (isCompact) {
			// A stack layout gives every child the full client area, so the header and the body
			// overlap.
			setLayoutManager(new StackLayout());
		}
		else {
			// The constraints must be set again after each new border layout, since the new
			// manager starts without them.
			setLayoutManager(new BorderLayout());
			setConstraint(headerPanel, BorderLayout.TOP);
			setConstraint(bodyPanel, BorderLayout.CENTER);
		}
	}
	
	/**
	 * Also moves this figure within its parent's layout; a non-null constraint requires the figure
	 * to already have a parent.
	 */
	public void setCompact(boolean isCompact, Object constraint) {
		setCompact(isCompact);
		
		if (constraint != null)
			getParent().setConstraint(this, constraint);
	}
	
	/**
	 * No direct-edit target by default; subclasses return the label that should be edited.
	 */
	public Figure getDirectEditFigure() {
		return null;
	}

	public Panel getBodyPanel() {
		return bodyPanel;
	}
	
	//
	//
	// OVERRIDES
	//
	//
	public abstract Color getHeaderColorEnabled();
	public abstract Color getHeaderColorDisabled();
	public abstract Image getIconEnabled();
	public abstract Image getIconDisabled();

	//
	//
	// ACCESSORS
	//
	//
	
	/** 
	 * update appearance to match enabled/disabled state
	 */	
	public void setEnabled(boolean isEnabled) {
		// Only the header background and the concept icon change with the enabled state.
		headerPanel.setBackgroundColor(
				isEnabled ? getHeaderColorEnabled() : getHeaderColorDisabled());
		conceptLabel.setIcon(
				isEnabled ? getIconEnabled() : getIconDisabled());
	}

	public void setConceptName(String name) {
		conceptLabel.setText(name);
	}

	public VarNameFigure getVarNameFigure() {
		return varNameFigure;
	}
}
