/*
 * Declares DBFlow column properties for the AnalyzedFaceSnapshot table and resolves a column name
 * back to one of them. Each constant binds a single column name to that table class. id and
 * imageId are long properties, and the rest are untyped properties. propertyForColumn quotes the
 * incoming name and then matches it against the backtick-quoted names, so callers holding a raw
 * name or a quoted name both get the same shared constant.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public abstract class FaceDetectionColumns {
   /**
    * The id and imageId constants are LongProperty, so queries built from them are typed as long.
    * The other columns use plain Property, which fixes no value type.
    */
   public static final LongProperty idColumn = new LongProperty(AnalyzedFaceSnapshot.class, "id");
   public static final LongProperty imageIdColumn = new LongProperty(AnalyzedFaceSnapshot.class, "imageId");
   public static final Property albumKeyColumn = new Property(AnalyzedFaceSnapshot.class, "albumKey");
   public static final Property eyeOpenConfidenceColumn = new Property(AnalyzedFaceSnapshot.class, "eyeOpenConfidence");
   public static final Property smilingConfidenceColumn = new Property(AnalyzedFaceSnapshot.class, "smilingConfidence");
   /**
    * The rect columns store the four edges and also height, width and both centre coordinates,
    * each as its own column that can be queried directly.
    */
   public static final Property rectLeftColumn = new Property(AnalyzedFaceSnapshot.class, "rectLeft");
   public static final Property rectTopColumn = new Property(AnalyzedFaceSnapshot.class, "rectTop");
   public static final Property rectRightColumn = new Property(AnalyzedFaceSnapshot.class, "rectRight");
   public static final Property rectBottomColumn = new Property(AnalyzedFaceSnapshot.class, "rectBottom");
   public static final Property rectHeightColumn = new Property(AnalyzedFaceSnapshot.class, "rectHeight");
   public static final Property rectWidthColumn = new Property(AnalyzedFaceSnapshot.class, "rectWidth");
   public static final Property rectCenterXColumn = new Property(AnalyzedFaceSnapshot.class, "rectCenterX");
   public static final Property rectCenterYColumn = new Property(AnalyzedFaceSnapshot.class, "rectCenterY");
   public static final Property focusConfidenceColumn = new Property(AnalyzedFaceSnapshot.class, "focusConfidence");

   // Resolves a column name, quoted or not, to its property.
   public static BaseProperty propertyForColumn(String column) {
      // Matching is exact and case-sensitive after quoting. For example, "rectTop" becomes
      // "`rectTop`" and resolves to rectTopColumn, while "RectTop" matches no case and throws.
      String quotedColumn = QueryBuilder.quoteIfNeeded(column);
      BaseProperty property;
      // A switch on a String throws NullPointerException if quotedColumn is null, before any case
      // is compared.
      switch(quotedColumn) {
      case "`id`":
         property = (BaseProperty)idColumn;
         break;
      case "`imageId`":
         property = (BaseProperty)imageIdColumn;
         break;
      case "`albumKey`":
         property = (BaseProperty)albumKeyColumn;
         break;
      case "`eyeOpenConfidence`":
         property = (BaseProperty)eyeOpenConfidenceColumn;
         break;
      case "`smilingConfidence`":
         property = (BaseProperty)smilingConfidenceColumn;
         break;
      case "`rectLeft`":
         property = (BaseProperty)rectLeftColumn;
         break;
      case "`rectTop`":
         property = (BaseProperty)rectTopColumn;
         break;
      case "`rectRight`":
         property = (BaseProperty)rectRightColumn;
         break;
      case "`rectBottom`":
         property = (BaseProperty)rectBottomColumn;
         break;
      case "`rectHeight`":
         property = (BaseProperty)rectHeightColumn;
         break;
      case "`rectWidth`":
         property = (BaseProperty)rectWidthColumn;
         break;
      case "`rectCenterX`":
         property = (BaseProperty)rectCenterXColumn;
         break;
      case "`rectCenterY`":
         property = (BaseProperty)rectCenterYColumn;
         break;
      case "`focusConfidence`":
         property = (BaseProperty)focusConfidenceColumn;
         break;
      // Any name outside these fourteen columns, including a column that belongs to another table,
      // ends in IllegalArgumentException rather than a null return. Callers therefore always get a
      // property back or an exception, never null.
      default:
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }

      return property;
   }
}
