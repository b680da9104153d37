/*
 * Dialog button listener whose behaviour is picked by the action code fixed at construction;
 * onClick switches on that code, and any code other than 0 or 1 returns at once.
 */
package app.callback;

import android.content.DialogInterface;

import com.belvelia.norvabex.presentation.top.TopActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructor and read by onClick to choose its branch.
     */
    public final int action;

    public DialogClickListener(int i) {
        this.action = i;
    }

    private final void handleClick(DialogInterface dialog, int which) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                break;
            case 1:
                int i = TopActivity.DEFAULT_VALUE;
                break;
            default:
                return;
        }
    }
}
