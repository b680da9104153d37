package app.backend;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences-backed persistence of camera statistics such as the image transfer count
 */
public final class CameraStatisticsStore extends BasePreferences {
    public final SharedPreferences preferences;

    public CameraStatisticsStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("CameraStatisticsPreferences", 0);
    }


    public void setImageTransferCount(long value) {
        // apply() updates memory at once and writes to disk asynchronously.
        this.preferences.edit().putLong("ImageTransferCount", value).apply();
    }
}
