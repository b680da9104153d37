/*
 * Persists whether live view is shown as one boolean in the app-private "LiveViewSetting" shared
 * preferences file.
 */
package app.backend;

import android.content.Context;
import android.content.SharedPreferences;

public final class LiveViewSettingStore extends BasePreferences {
    public static final Logger2 log = new Logger2(LiveViewSettingStore.class);
    public final SharedPreferences prefs;

    public LiveViewSettingStore(Context context) {
        prefs = context.getSharedPreferences("LiveViewSetting", 0);
    }

    public final void setLiveViewDisplayed(boolean displayed) {
        // apply commits in memory at once and writes to disk asynchronously.
        prefs.edit().putBoolean("LiveViewDisplayed", displayed).apply();
    }
}
