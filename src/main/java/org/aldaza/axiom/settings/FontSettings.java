/*
 * Defines shared Arial fonts, created once at class load. One 10-point bold font is reused for
 * member-of headers, relation headers, variable names and constant values. Refinable items, the
 * axiom root and operators get their own sizes and styles.
 */
package org.aldaza.axiom.settings;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

/**
 * This class contains values for fonts used by Axiom Editor
 */
public class FontSettings
{
    public static final Font MEMBEROF_HEADER = new Font(null, "Arial", 10, SWT.BOLD);
    public static final Font RELATION_HEADER = MEMBEROF_HEADER;
    public static final Font MEMBEROF_VARNAME = MEMBEROF_HEADER;
    public static final Font CONSTANT_VALUE = MEMBEROF_HEADER;

    public static final Font REFINABLE_CONNECTED = new Font(null, "Arial", 9, SWT.BOLD);
    public static final Font REFINABLE_DISCONNECTED = new Font(null, "Arial", 8, SWT.NORMAL);

    public static final Font AXIOM_ROOT = new Font(null, "Arial", 12, SWT.BOLD);
    public static final Font OPERATOR = new Font(null, "Arial", 11, SWT.BOLD);
}
