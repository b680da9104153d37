/*
 * Dismiss listener for dialogs; onDismiss returns without changing any field or view, whichever
 * variant it was built with.
 */
package app.camera.menu;

import android.content.DialogInterface;

import com.belvelia.norvabex.presentation.top.TopActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Chooses the switch branch in onDismiss; 1 and every other value both return at once.
     */
    public final int variant;

    public DialogDismissListener(int i) {
        this.variant = i;
    }

    private final void discardDialog(DialogInterface dialogInterface) {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 1:
                int i = TopActivity.DEFAULT_VALUE;
                return;
            default:
                return;
        }
    }
}
