/*
 * Declares one typed DBFlow column handle for each of twenty ImageUploadRecord columns, for use in
 * building queries, and resolves a column name back to its handle. Long and int columns use
 * LongProperty and IntProperty so comparisons against them are typed; the rest use the untyped
 * Property. The constants and getColumn's cases must name the same columns, since getColumn is the
 * only way back from a name to a handle.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public abstract class ImageColumns {

    /**
     * Each handle binds the ImageUploadRecord table to a column name. That name must match the
     * backquoted case label in getColumn, or lookups for this column fail.
     */
    public static final LongProperty id = new LongProperty(ImageUploadRecord.class, "id");

    public static final IntProperty objectHandle = new IntProperty(ImageUploadRecord.class, "objectHandle");

    public static final Property tookAt = new Property(ImageUploadRecord.class, "tookAt");

    public static final Property tookAtText = new Property(ImageUploadRecord.class, "tookAtText");

    public static final Property imageType = new Property(ImageUploadRecord.class, "imageType");

    public static final Property videoType = new Property(ImageUploadRecord.class, "videoType");

    public static final Property fileName = new Property(ImageUploadRecord.class, "fileName");

    public static final IntProperty rating = new IntProperty(ImageUploadRecord.class, "rating");

    public static final Property protectedState = new Property(ImageUploadRecord.class, "protectedState");

    public static final IntProperty imagePixWidth = new IntProperty(ImageUploadRecord.class, "imagePixWidth");

    public static final IntProperty imagePixHeight = new IntProperty(ImageUploadRecord.class, "imagePixHeight");

    public static final IntProperty frameRate = new IntProperty(ImageUploadRecord.class, "frameRate");

    public static final LongProperty duration = new LongProperty(ImageUploadRecord.class, "duration");

    public static final LongProperty fileSize = new LongProperty(ImageUploadRecord.class, "fileSize");

    public static final Property uploadStatus = new Property(ImageUploadRecord.class, "uploadStatus");

    public static final IntProperty storageId = new IntProperty(ImageUploadRecord.class, "storageId");

    public static final IntProperty dirNo = new IntProperty(ImageUploadRecord.class, "dirNo");

    public static final Property retentionImageDetail = new Property(ImageUploadRecord.class, "retentionImageDetail");

    public static final Property canUpload = new Property(ImageUploadRecord.class, "canUpload");

    public static final IntProperty isClipFolder = new IntProperty(ImageUploadRecord.class, "isClipFolder");

    /**
     * Accepts a bare or an already backquoted name. quoteIfNeeded wraps a bare name in backticks,
     * so "rating" becomes "`rating`" and matches its case, while "`rating`" passes through
     * unchanged. Matching is exact and case-sensitive, so "Rating" does not match. Any unknown
     * name, including a column of another table, throws IllegalArgumentException rather than
     * returning null.
     */
    public static BaseProperty getColumn(String fieldName) {
        String field = QueryBuilder.quoteIfNeeded(fieldName);
        // String switch over the quoted form. Adding a column above without a matching case here
        // makes getColumn throw for it.
        switch (field) {
            case "`id`":
                return id;
            case "`objectHandle`":
                return objectHandle;
            case "`tookAt`":
                return tookAt;
            case "`tookAtText`":
                return tookAtText;
            case "`imageType`":
                return imageType;
            case "`videoType`":
                return videoType;
            case "`fileName`":
                return fileName;
            case "`rating`":
                return rating;
            case "`protectedState`":
                return protectedState;
            case "`imagePixWidth`":
                return imagePixWidth;
            case "`imagePixHeight`":
                return imagePixHeight;
            case "`frameRate`":
                return frameRate;
            case "`duration`":
                return duration;
            case "`fileSize`":
                return fileSize;
            case "`uploadStatus`":
                return uploadStatus;
            case "`storageId`":
                return storageId;
            case "`dirNo`":
                return dirNo;
            case "`retentionImageDetail`":
                return retentionImageDetail;
            case "`canUpload`":
                return canUpload;
            case "`isClipFolder`":
                return isClipFolder;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
