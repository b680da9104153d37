/*
 * When run, shows a confirm dialog: it packs the title, message and button labels into a bundle,
 * builds an AlertDialogFragment via a_2.n, attaches the two click listeners directly as fields,
 * applies the cancelable flag and shows the dialog with the tag "confirm_dialog" on the host
 * activity's support fragment manager.
 */
package app.camera;

import android.content.DialogInterface;
import android.os.Bundle;

import app.dialog.AlertDialogFragment;
import app.util.FragmentUtils;

import kotlinx.coroutines.a_2;

public final class ConfirmDialogTask implements Runnable {
    public final boolean cancelable;
    public final FragmentNavigator host;
    public final String message;
    public final String negative;
    public final DialogInterface.OnClickListener negativeListener;
    public final String positive;
    public final DialogInterface.OnClickListener positiveListener;
    public final String title;

    public ConfirmDialogTask(String title, String message, String positive, String negative, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, boolean cancelable, FragmentNavigator host) {
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable;
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Bundle args = FragmentUtils.createStringBundle("title", this.title, "message", this.message);
        // a_2.n receives the same bundle along with the button keys and labels; that bundle is
        // then set explicitly as the dialog's arguments.
        AlertDialogFragment dialog = a_2.n(args, "positive", this.positive, "negative", this.negative);
        dialog.setArguments(args);
        // The listeners are assigned as plain fields rather than through the bundle, so they are
        // not part of the arguments.
        dialog.positiveListener = this.positiveListener;
        dialog.negativeListener = this.negativeListener;
        dialog.setCancelable(this.cancelable);
        dialog.show(this.host.activity.getSupportFragmentManager(), "confirm_dialog");
    }
}
