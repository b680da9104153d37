/*
 * Stores or clears the URI of the folder chosen for transferred images in a private
 * SharedPreferences file.
 */
package app.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public final class ImageTransferDestinationStore extends BasePreferences {
    public final SharedPreferences preferences;

    public ImageTransferDestinationStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("CameraImageTransferDestination", 0);
    }

    public final void setDestination(Uri destination) {
        // Null removes the key rather than storing text.
        if (destination == null) {
            this.preferences.edit().remove("TargetDocumentTree").apply();
            return;
        }
        SharedPreferences.Editor put = this.preferences.edit().putString("TargetDocumentTree", destination.toString());
        // apply writes to disk asynchronously and does not report failure.
        put.apply();
    }
}
