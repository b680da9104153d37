/*
 * Dismiss listener that, when its dialog closes, asks the owning TopConnectionListener to try an
 * automatic import.
 */
package app.camera;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final TopConnectionListener owner;

    public DialogDismissListener(TopConnectionListener topConnectionListener, int i) {
        this.kind = i;
        this.owner = topConnectionListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 0 and every other value alike call tryAutoImport, so the constructor's int selects
        // no different behavior.
        switch (this.kind) {
            case 0:
                this.owner.tryAutoImport();
                return;
            default:
                this.owner.tryAutoImport();
                return;
        }
    }
}
