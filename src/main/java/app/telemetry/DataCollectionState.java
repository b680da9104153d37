/*
 * Decides once, at construction, whether Firebase data collection starts enabled, and holds the
 * result in an AtomicBoolean. A value saved in shared preferences takes priority. Without one, the
 * manifest metadata flag is used, and if neither holds the key the result is true.
 */
package app.telemetry;

import app.storage.DeviceStorageUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DataCollectionState {
    /**
     * Other code can change this flag atomically later. The constructor only sets its starting
     * value.
     */
    public final AtomicBoolean dataCollectionEnabled;

    public DataCollectionState(Context context, String str) {
        Context safeContext;
        Context appContext = context;
        // Manifest metadata is read through a device-protected storage context
        if (DeviceStorageUtils.isDeviceProtectedStorage(appContext)) {
            safeContext = appContext;
        } else {
            safeContext = DeviceStorageUtils.createDeviceProtectedStorageContext(appContext);
        }
        boolean enabled = true;
        // The str argument is appended to the file name, so each name keeps its own saved flag.
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + str, 0);
        // For example, a saved false yields false without the manifest being read. With no saved
        // key and no manifest key, the result is true.
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // If getApplicationInfo throws NameNotFoundException, the exception is swallowed and
            // enabled keeps its default of true.
            try {
                PackageManager packageManager = safeContext.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is GET_META_DATA. Passing it is what fills applicationInfo.metaData
                    // so the check below can read it.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(safeContext.getPackageName(), 128);
                    if (!(applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled"))) {
                        enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        this.dataCollectionEnabled = new AtomicBoolean(enabled);
    }
}
