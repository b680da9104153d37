/*
 * When a dialog is dismissed, removes the second element of the stored pair from the view model's
 * handledErrors and then runs the callback.
 */
package app.camera;

import android.content.DialogInterface;

import functions.NoArgFunction;
import kotlin.Pair;

public final class PendingDismissListener implements DialogInterface.OnDismissListener {
    public final CameraViewModel viewModel;
    public final Pair key;
    public final NoArgFunction callback;

    public PendingDismissListener(CameraViewModel viewModel, Pair key, NoArgFunction callback) {
        this.viewModel = viewModel;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removing the entry first means the callback already sees the error as no longer handled.
        this.viewModel.handledErrors.remove(this.key.getSecond());
        this.callback.invoke();
    }
}
