package app.backend;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Typed column references on ImageRecord for DBFlow queries. Each name string must match the
 * column name exactly. A rename on only one side compiles but breaks the queries at run time.
 */
public abstract class ImageRecordProperties {
    public static final LongProperty idProperty = new LongProperty(ImageRecord.class, "id");
    public static final LongProperty imageIdProperty = new LongProperty(ImageRecord.class, "imageId");
    public static final Property albumKeyProperty = new Property(ImageRecord.class, "albumKey");
    public static final Property animalConfidenceProperty = new Property(ImageRecord.class, "animalConfidence");
    public static final Property vehicleConfidenceProperty = new Property(ImageRecord.class, "vehicleConfidence");
    public static final Property sportsConfidenceProperty = new Property(ImageRecord.class, "sportsConfidence");
    public static final Property flowerConfidenceProperty = new Property(ImageRecord.class, "flowerConfidence");
    public static final Property foodConfidenceProperty = new Property(ImageRecord.class, "foodConfidence");

}
