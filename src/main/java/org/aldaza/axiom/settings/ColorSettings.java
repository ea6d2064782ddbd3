/*
 * Holds shared SWT colors for the axiom diagram, all created once when the class loads. Member-of,
 * instance and relation headers each have a normal background and a paler disabled one, and
 * operators, constant values and the axiom root get their own entries. Some fields reuse draw2d
 * ColorConstants and others alias earlier fields, so the operator colors and the member-of header
 * colors are the same objects.
 */
package org.aldaza.axiom.settings;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

/**
 * This class contains values for colors used by Axiom Editor
 */
public class ColorSettings
{
    // variable header
    public static final Color MEMBEROF_BODY_BACK = new Color(null, 240, 240, 240);
    public static final Color MEMBEROF_HEADER_BACK = ColorConstants.blue;
    public static final Color MEMBEROF_HEADER_BACK_DISABLED = new Color(null, 160, 160, 192);
    public static final Color MEMBEROF_HEADER_FORE = new Color(null, 224, 224, 224);
    public static final Color MEMBEROF_VARNAME = ColorConstants.white;

    // instance header
    public static final Color INSTANCE_HEADER_BACK = new Color(null, 97, 79, 166);
    public static final Color INSTANCE_HEADER_BACK_DISABLED = new Color(null, 160, 144, 176);

    // relation header
    public static final Color RELATION_HEADER_BACK = ColorConstants.darkGreen;
    public static final Color RELATION_HEADER_BACK_DISABLED = new Color(null, 160, 176, 160);
    /**
     * Relation headers use the member-of header text color, so changing that field changes both.
     */
    public static final Color RELATION_HEADER_FORE = MEMBEROF_HEADER_FORE;

    // operator
    public static final Color OPERATOR_BACK = MEMBEROF_HEADER_BACK;
    public static final Color OPERATOR_BACK_DISABLED = MEMBEROF_HEADER_BACK_DISABLED;
    public static final Color OPERATOR_FORE = ColorConstants.white;

    // instance
    public static final Color CONSTANT_VALUE_BACK = ColorConstants.white;

    // axiom root
    public static final Color AXIOM_ROOT_BACK = new Color(null, 248, 216, 144);
    public static final Color AXIOM_ROOT_FORE = new Color(null, 173, 114, 47);
}
