/*
 * Reads whether live view is shown, defaulting to shown.
 */
package app.backend;

import android.content.Context;

public final class LiveViewPreferences {

    public final app.backend.LiveViewSettingStore preferences;

    public LiveViewPreferences(Context context) {
        preferences = new LiveViewSettingStore(context);
        // Writes true on first use so the key exists. Later reads also fall back to true if the
        // key is missing.
        if (!preferences.prefs.contains("LiveViewDisplayed")) {
            preferences.setLiveViewDisplayed(true);
        }
    }

    public final boolean isLiveViewDisplayed() {
        return preferences.prefs.getBoolean("LiveViewDisplayed", true);
    }
}
