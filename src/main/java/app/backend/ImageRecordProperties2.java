/*
 * Declares one DBFlow column property per column of the SmartDeviceImageRecord table and maps a
 * column name back to its property. Every constant is bound to the record class and a column name
 * in the static block. Three are typed: ID as long, RAW_TYPE and EXIF_ORIENTATION_ROTATE as int;
 * the rest are plain Property objects. getPropertyByColumnName quotes its input with
 * QueryBuilder.quoteIfNeeded and then matches backtick-quoted literals, so a caller can pass a
 * bare name such as "rating". The class is abstract and holds only static members, so it is used
 * without creating an instance.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public abstract class ImageRecordProperties2 {
    /**
     * Int-typed, so int comparisons can be built on it.
     */
    public static final IntProperty RAW_TYPE;
    public static final IntProperty EXIF_ORIENTATION_ROTATE;
    /**
     * Long-typed key column, matched by "`id`" in the lookup.
     */
    public static final LongProperty ID;

    /**
     * Untyped properties: the column name is fixed, but values are compared without a declared
     * Java type.
     */
    public static final Property IMAGE_TYPE;
    public static final Property IMAGE_SIZE;
    public static final Property URI;
    public static final Property SAVE_URI;
    public static final Property TRANSFERRED_AT;
    public static final Property TOOK_AT;
    public static final Property DELETED_AT;
    public static final Property UPLOAD_STATUS;
    public static final Property IMAGE_BYTE_SIZE;
    public static final Property FILE_NAME;
    public static final Property FILE_PATH;
    public static final Property VOICE_FILE_NAME;
    public static final Property VOICE_FILE_PATH;
    public static final Property VOICE_TOOK_AT;
    public static final Property VOICE_BYTE_SIZE;
    public static final Property VOICE_UPLOAD_STATUS;
    public static final Property CROPPED;
    public static final Property EXIST_IPTC;
    public static final Property SAVED_FILE_NAME;
    public static final Property IMAGE_SIZE_WIDTH;
    public static final Property IMAGE_SIZE_HEIGHT;
    public static final Property IMAGE_ORIENTATION;
    public static final Property PROTECTED_STATE;
    public static final Property RATING;
    public static final Property LENS_NAME_ID;

    static {
        // Each final field must be assigned exactly once here; a new column needs a field, an
        // assignment and a case in getPropertyByColumnName.
        ID = new LongProperty(SmartDeviceImageRecord.class, "id");
        IMAGE_TYPE = new Property(SmartDeviceImageRecord.class, "imageType");
        RAW_TYPE = new IntProperty(SmartDeviceImageRecord.class, "rawType");
        IMAGE_SIZE = new Property(SmartDeviceImageRecord.class, "imageSize");
        URI = new Property(SmartDeviceImageRecord.class, "uri");
        SAVE_URI = new Property(SmartDeviceImageRecord.class, "saveUri");
        TRANSFERRED_AT = new Property(SmartDeviceImageRecord.class, "transferredAt");
        TOOK_AT = new Property(SmartDeviceImageRecord.class, "tookAt");
        DELETED_AT = new Property(SmartDeviceImageRecord.class, "deletedAt");
        UPLOAD_STATUS = new Property(SmartDeviceImageRecord.class, "uploadStatus");
        IMAGE_BYTE_SIZE = new Property(SmartDeviceImageRecord.class, "imageByteSize");
        FILE_NAME = new Property(SmartDeviceImageRecord.class, "fileName");
        FILE_PATH = new Property(SmartDeviceImageRecord.class, "filePath");
        VOICE_FILE_NAME = new Property(SmartDeviceImageRecord.class, "voiceFileName");
        VOICE_FILE_PATH = new Property(SmartDeviceImageRecord.class, "voiceFilePath");
        VOICE_TOOK_AT = new Property(SmartDeviceImageRecord.class, "voiceTookAt");
        VOICE_BYTE_SIZE = new Property(SmartDeviceImageRecord.class, "voiceByteSize");
        VOICE_UPLOAD_STATUS = new Property(SmartDeviceImageRecord.class, "voiceUploadStatus");
        CROPPED = new Property(SmartDeviceImageRecord.class, "cropped");
        EXIST_IPTC = new Property(SmartDeviceImageRecord.class, "existIptc");
        EXIF_ORIENTATION_ROTATE = new IntProperty(SmartDeviceImageRecord.class, "exifOrientationRotate");
        SAVED_FILE_NAME = new Property(SmartDeviceImageRecord.class, "savedFileName");
        IMAGE_SIZE_WIDTH = new Property(SmartDeviceImageRecord.class, "imageSizeWidth");
        IMAGE_SIZE_HEIGHT = new Property(SmartDeviceImageRecord.class, "imageSizeHeight");
        IMAGE_ORIENTATION = new Property(SmartDeviceImageRecord.class, "imageOrientation");
        PROTECTED_STATE = new Property(SmartDeviceImageRecord.class, "protectedState");
        RATING = new Property(SmartDeviceImageRecord.class, "rating");
        LENS_NAME_ID = new Property(SmartDeviceImageRecord.class, "lensNameId");
    }

    /**
     * Example: "lensNameId" is quoted to "`lensNameId`", which matches the last case and returns
     * LENS_NAME_ID. The match is case-sensitive, so "LensNameId" falls through and throws.
     */
    public static BaseProperty getPropertyByColumnName(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // Each case label carries backticks because the name was passed through quoteIfNeeded just
        // above.
        switch (columnName) {
            case "`id`":
                return ID;
            case "`imageType`":
                return IMAGE_TYPE;
            case "`rawType`":
                return RAW_TYPE;
            case "`imageSize`":
                return IMAGE_SIZE;
            case "`uri`":
                return URI;
            case "`saveUri`":
                return SAVE_URI;
            case "`transferredAt`":
                return TRANSFERRED_AT;
            case "`tookAt`":
                return TOOK_AT;
            case "`deletedAt`":
                return DELETED_AT;
            case "`uploadStatus`":
                return UPLOAD_STATUS;
            case "`imageByteSize`":
                return IMAGE_BYTE_SIZE;
            case "`fileName`":
                return FILE_NAME;
            case "`filePath`":
                return FILE_PATH;
            case "`voiceFileName`":
                return VOICE_FILE_NAME;
            case "`voiceFilePath`":
                return VOICE_FILE_PATH;
            case "`voiceTookAt`":
                return VOICE_TOOK_AT;
            case "`voiceByteSize`":
                return VOICE_BYTE_SIZE;
            case "`voiceUploadStatus`":
                return VOICE_UPLOAD_STATUS;
            case "`cropped`":
                return CROPPED;
            case "`existIptc`":
                return EXIST_IPTC;
            case "`exifOrientationRotate`":
                return EXIF_ORIENTATION_ROTATE;
            case "`savedFileName`":
                return SAVED_FILE_NAME;
            case "`imageSizeWidth`":
                return IMAGE_SIZE_WIDTH;
            case "`imageSizeHeight`":
                return IMAGE_SIZE_HEIGHT;
            case "`imageOrientation`":
                return IMAGE_ORIENTATION;
            case "`protectedState`":
                return PROTECTED_STATE;
            case "`rating`":
                return RATING;
            case "`lensNameId`":
                return LENS_NAME_ID;
        }
        // Reached for any name with no case above, for example a column of another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
}
