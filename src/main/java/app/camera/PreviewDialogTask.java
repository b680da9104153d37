/*
 * When run, opens an ImagePreviewDialog for a given image Uri, passing the Uri as a string under
 * "uri" and the flag under "Exif", and shows it with the tag "preview_dialog" on the host
 * activity's support fragment manager.
 */
package app.camera;

import android.net.Uri;
import android.os.Bundle;

import app.dialog.ImagePreviewDialog;

public final class PreviewDialogTask implements Runnable {
    public final boolean exif;
    public final FragmentNavigator host;
    public final Uri uri;

    public PreviewDialogTask(Uri uri, boolean exif, FragmentNavigator host) {
        this.uri = uri;
        this.exif = exif;
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImagePreviewDialog previewDialog = new ImagePreviewDialog();
        Bundle bundle = new Bundle();
        // uri must be non-null, because toString is called on it directly.
        bundle.putString("uri", this.uri.toString());
        bundle.putBoolean("Exif", this.exif);
        previewDialog.setArguments(bundle);
        previewDialog.show(this.host.activity.getSupportFragmentManager(), "preview_dialog");
    }
}
