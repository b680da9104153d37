/*
 * Declares DBFlow query properties for TimestampedLabel's id, fileId_id and url columns, for use
 * in typed queries.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public abstract class FileRecordColumns {
    public static final LongProperty ID = new LongProperty(TimestampedLabel.class, "id");
    public static final LongProperty FILE_ID = new LongProperty(TimestampedLabel.class, "fileId_id");
    /**
     * URL is an untyped Property, unlike the two LongProperty columns above it.
     */
    public static final Property URL = new Property<>(TimestampedLabel.class, "url");

}
