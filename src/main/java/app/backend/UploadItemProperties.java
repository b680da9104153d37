/*
 * Static DBFlow query-property descriptors for the columns of SmartDeviceImageUpload, one per
 * column. propertyForColumn maps a column name, quoted or not, back to its descriptor and fails at
 * once for any name outside this table.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * アップロードするアイテムのプロパティ
 */
public abstract class UploadItemProperties {
    public static final LongProperty idProperty = new LongProperty(SmartDeviceImageUpload.class, "id");
    public static final IntProperty objectHandleProperty = new IntProperty(SmartDeviceImageUpload.class, "objectHandle");
    public static final Property modificationDateProperty = new Property(SmartDeviceImageUpload.class, "modificationDate");
    public static final Property fileNameProperty = new Property(SmartDeviceImageUpload.class, "fileName");
    public static final LongProperty fileSizeProperty = new LongProperty(SmartDeviceImageUpload.class, "fileSize");
    public static final Property uploadStatusProperty = new Property(SmartDeviceImageUpload.class, "uploadStatus");
    public static final LongProperty downloadedSizeProperty = new LongProperty(SmartDeviceImageUpload.class, "downloadedSize");
    public static final LongProperty startOffsetSizeProperty = new LongProperty(SmartDeviceImageUpload.class, "startOffsetSize");
    public static final Property canUploadProperty = new Property(SmartDeviceImageUpload.class, "canUpload");
    /**
     * The stored column name is imageId_id, so propertyForColumn matches that name and not
     * imageId.
     */
    public static final LongProperty imageIdProperty = new LongProperty(SmartDeviceImageUpload.class, "imageId_id");
    public static final Property uploadErrorCauseProperty = new Property(SmartDeviceImageUpload.class, "uploadErrorCause");

    /**
     * @param column カラム名
     * @return カラムに対応するプロパティ
     */
    public static BaseProperty propertyForColumn(String column) {
        // quoteIfNeeded wraps an unquoted name in backticks, so "fileName" and "`fileName`" both
        // reach the `fileName` case.
        String columnName = QueryBuilder.quoteIfNeeded(column);
        // Matching is exact and case-sensitive, so "FileName" falls through to the exception.
        switch (columnName) {
            case "`id`":
                return idProperty;
            case "`objectHandle`":
                return objectHandleProperty;
            case "`modificationDate`":
                return modificationDateProperty;
            case "`fileName`":
                return fileNameProperty;
            case "`fileSize`":
                return fileSizeProperty;
            case "`uploadStatus`":
                return uploadStatusProperty;
            case "`downloadedSize`":
                return downloadedSizeProperty;
            case "`startOffsetSize`":
                return startOffsetSizeProperty;
            case "`canUpload`":
                return canUploadProperty;
            case "`imageId_id`":
                return imageIdProperty;
            case "`uploadErrorCause`":
                return uploadErrorCauseProperty;
        }
        // Any unknown name throws IllegalArgumentException rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
}
