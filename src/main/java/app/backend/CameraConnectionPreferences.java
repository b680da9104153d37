/*
 * Opens the private shared-preferences store named CameraConnectionPreferences (mode 0) and
 * exposes it for reading and writing.
 */
package app.backend;

import android.content.Context;
import android.content.SharedPreferences;

public final class CameraConnectionPreferences extends CommandBase {
    public final SharedPreferences preferences;

    public CameraConnectionPreferences(Context context) {
        preferences = context.getSharedPreferences("CameraConnectionPreferences", 0);
    }
}
