/*
 * Builds one CameraStatisticsStore from the given context at construction and keeps it in a final
 * field.
 */
package app.backend;

import android.content.Context;

public final class StorageHolder {
    public final CameraStatisticsStore fileStorage;

    public StorageHolder(Context context) {
        this.fileStorage = new CameraStatisticsStore(context);
    }
}
