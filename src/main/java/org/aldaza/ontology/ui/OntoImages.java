/*
 * Loads a fixed set of GIF icons once, when the class is first initialized, and hands them out by
 * integer index. The static initializer maps each index constant to a file name, reads "icons/"
 * plus that name as a resource relative to this class's package, and builds an SWT Image in the
 * matching slot. getImage returns the image for an index, or null when the index is out of range
 * or that icon failed to load.
 */
package org.aldaza.ontology.ui;

import java.io.InputStream;

import org.eclipse.swt.graphics.Image;

/**
 * Contains images required for the ontology editor, like concept, instance
 * or relation icons.
 */
public class OntoImages {
	public static final int CONCEPT = 0;
   public static final int CONCEPT_DISABLED = 1;
   public static final int INSTANCE = 2;
   public static final int INSTANCE_DISABLED = 3;
   public static final int RELATION = 4;
   public static final int RELATION_DISABLED = 5;
   public static final int ATTRIBUTE_NEW = 6;
   public static final int ATTRIBUTE_NEW_DISABLED = 7;
   public static final int ATTRIBUTE_INHERITED = 8;
   public static final int ATTRIBUTE_INHERITED_DISABLED = 9;
   public static final int ATTRIBUTE_OVERRIDEN = 10;
   public static final int ATTRIBUTE_OVERRIDEN_DISABLED = 11;
   public static final int RELATION_PARAMETER = 12;
   public static final int RELATION_PARAMETER_DISABLED = 13;
   public static final int RELATION_INSTANCE = 14;
   public static final int REBUILD_ONTO_INDEX = 15;
   public static final int SPHERE = 16;
   public static final int NFP = 17;
   public static final int NAMESPACE = 18;
   public static final int IMPORTED_ONTOLOGY = 19;
   public static final int MEDIATOR = 20;
   public static final int AXIOM = 21;
   public static final int OPEN_FILE = 22;
   public static final int SAVE_FILE = 23;
   /**
    * Sizes both arrays and must be one more than the largest index; adding an icon needs a new
    * constant, a larger count and a file name entry.
    */
   public static final int IMAGE_COUNT = 24;
   private static String[] fileNames = new String[IMAGE_COUNT];
   private static Image[] images = new Image[IMAGE_COUNT];
   static Class resourceClass;

   static {
      fileNames[CONCEPT] = "Concept.gif";
      fileNames[CONCEPT_DISABLED] = "ConceptFade.gif";
      fileNames[INSTANCE] = "Instance.gif";
      fileNames[INSTANCE_DISABLED] = "InstanceFade.gif";
      fileNames[RELATION] = "Relation.gif";
      fileNames[RELATION_DISABLED] = "RelationFade.gif";
      fileNames[ATTRIBUTE_NEW] = "AttrNew.gif";
      fileNames[ATTRIBUTE_NEW_DISABLED] = "AttrNewFade.gif";
      fileNames[ATTRIBUTE_INHERITED] = "AttrInherited.gif";
      fileNames[ATTRIBUTE_INHERITED_DISABLED] = "AttrInheritedFade.gif";
      fileNames[ATTRIBUTE_OVERRIDEN] = "AttrOverriden.gif";
      fileNames[ATTRIBUTE_OVERRIDEN_DISABLED] = "AttrOverridenFade.gif";
      fileNames[RELATION_PARAMETER] = "Parameter.gif";
      fileNames[RELATION_PARAMETER_DISABLED] = "ParameterFade.gif";
      fileNames[RELATION_INSTANCE] = "RelationInstance.gif";
      fileNames[REBUILD_ONTO_INDEX] = "Refresh.gif";
      fileNames[SPHERE] = "Metadata.gif";
      fileNames[NFP] = "Nfp.gif";
      fileNames[NAMESPACE] = "Namespace.gif";
      fileNames[IMPORTED_ONTOLOGY] = "Ontology.gif";
      fileNames[MEDIATOR] = "Mediator.gif";
      fileNames[AXIOM] = "Axiom.gif";
      fileNames[OPEN_FILE] = "OpenFile.gif";
      fileNames[SAVE_FILE] = "SaveFile.gif";

      // Any failure for one icon, including a missing resource, is caught and ignored, leaving
      // that slot null while the remaining icons still load.
      for (int i = 0; i < images.length; i++) {
         try {
            String fileName = "icons/" + fileNames[i];
            InputStream stream = OntoImages.class.getResourceAsStream(fileName);
            try {
               images[i] = new Image(null, stream);
            } finally {
               // Runs whether or not the Image was built, so each resource stream is closed.
               stream.close();
            }
         } catch (Exception e) {
            // ignore
         }
      }
   }

   /**
    * For example getImage(24) or getImage(-1) returns null, and getImage(CONCEPT) returns the
    * concept icon, or null if it did not load.
    */
   public static Image getImage(int index) {
      if (index < 0 || index >= images.length) {
         return null;
      } else {
         return images[index];
      }
   }

}
