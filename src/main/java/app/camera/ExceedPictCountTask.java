/*
 * When run, builds an AlertDialogFragment from the title, message and action label via y5_2.a,
 * wires the positive-click and dismiss listeners to it, and shows it with the tag
 * "exceed_pict_count_dialog" on the host activity's support fragment manager.
 */
package app.camera;

import android.content.DialogInterface;

import app.dialog.AlertDialogFragment;

import com.google.android.gms.internal.mlkit_vision_face_bundled.y5_2;

public final class ExceedPictCountTask implements Runnable {
    public final String actionLabel;
    public final DialogInterface.OnDismissListener dismissListener;
    public final FragmentNavigator host;
    public final String message;
    public final DialogInterface.OnClickListener positiveListener;
    public final String title;

    public ExceedPictCountTask(String title, String message, String actionLabel, FragmentNavigator host, DialogInterface.OnClickListener positiveListener, DialogInterface.OnDismissListener dismissListener) {
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.host = host;
        this.positiveListener = positiveListener;
        this.dismissListener = dismissListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlertDialogFragment dialog = y5_2.a(this.title, this.message, this.actionLabel);
        // The positive listener is set as a field and the dismiss listener goes through
        // setDismissListener; both are applied before show, so they are in place when the dialog
        // appears.
        dialog.positiveListener = this.positiveListener;
        dialog.setDismissListener(this.dismissListener);
        dialog.show(this.host.activity.getSupportFragmentManager(), "exceed_pict_count_dialog");
    }
}
