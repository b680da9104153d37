package app.backend;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Typed column references on the analyzed image label table (AnalyzedImageLabelRecord) for DBFlow queries. Each name string must match the
 * column name exactly. A rename on only one side compiles but breaks the queries at run time.
 */
public abstract class ImageRecordProperties {
    public static final LongProperty idProperty = new LongProperty(AnalyzedImageLabelRecord.class, "id");
    public static final LongProperty imageIdProperty = new LongProperty(AnalyzedImageLabelRecord.class, "imageId");
    public static final Property albumKeyProperty = new Property(AnalyzedImageLabelRecord.class, "albumKey");
    public static final Property animalConfidenceProperty = new Property(AnalyzedImageLabelRecord.class, "animalConfidence");
    public static final Property vehicleConfidenceProperty = new Property(AnalyzedImageLabelRecord.class, "vehicleConfidence");
    public static final Property sportsConfidenceProperty = new Property(AnalyzedImageLabelRecord.class, "sportsConfidence");
    public static final Property flowerConfidenceProperty = new Property(AnalyzedImageLabelRecord.class, "flowerConfidence");
    public static final Property foodConfidenceProperty = new Property(AnalyzedImageLabelRecord.class, "foodConfidence");

}
