/*
 * Loads the editor's icons once, when the class initializes, from an icons folder resolved
 * relative to this class on the classpath, and serves them by the index constants. Each constant
 * is the slot in both the file name table and the image table. A new icon needs a constant below
 * IMAGE_COUNT, a file name and a higher count.
 */
package org.aldaza.axiom.settings;

import java.io.InputStream;

import org.eclipse.swt.graphics.Image;

/**
 * Contains all of icons that are used in the editor
 */
public class ImageSettings
{
    public static final int
        VARIABLE = 0,
        OPERATOR = 1,
        CONNECTION = 2,
        VARIABLE_EXISTS = 3,
        LOCATE = 4,
        ICON_16 = 5,
        ICON_32 = 6;
    private static final int IMAGE_COUNT = 7;

    private static String[] fileNames;
    private static Image[] images;

    static {
        fileNames = new String[IMAGE_COUNT];
        fileNames[VARIABLE] = "Variable.gif";
        fileNames[OPERATOR] = "Operator.gif";
        fileNames[CONNECTION] = "Connection.gif";
        fileNames[VARIABLE_EXISTS] = "VariableExists.gif";
        fileNames[LOCATE] = "Locate.gif";
        fileNames[ICON_16] = "Icon16.gif";
        fileNames[ICON_32] = "Icon32.gif";

        images = new Image[IMAGE_COUNT];
        for (int i = 0; i < IMAGE_COUNT; i++) {
            // Any failure while loading one icon is swallowed and leaves its slot null, and the
            // remaining icons still load.
            try {
                String fileName = "icons/" + fileNames[i];
                InputStream stream = ImageSettings.class.getResourceAsStream(fileName);
                try {
                    Image image = new Image(null, stream);
                    images[i] = image;
                } finally {
                    stream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns an image at the given index
     * @param index Image index
     * @return Image at the given index
     */
    public static Image getImage(int index)
    {
        // Indexes outside 0 to 6, such as 7 or -1, give null, and so does a slot whose icon failed
        // to load.
        return index >= 0 && index < IMAGE_COUNT ? images[index] : null;
    }
}
