/*
 * Runnable that shows one of three dialogs through the owner activity's support fragment manager,
 * chosen by kind, and passes the text as the only Bundle argument. Kind 0 opens an audio dialog
 * with the text as a path, 1 a message dialog, and any other value a remote-shooting message
 * dialog.
 */
package app.camera;

import android.os.Bundle;

import app.dialog.AudioDialogFragment;
import app.dialog.MessageDialogFragment;
import app.dialog.RemoteMessageDialog;

public final class DialogLaunchTask implements Runnable {
    public final int kind;
    public final String text;
    public final FragmentNavigator owner;

    /**
     * Parameters come as text, owner, kind, unlike the field order.
     */
    public DialogLaunchTask(String str, FragmentNavigator activityHolder, int i) {
        this.kind = i;
        this.text = str;
        this.owner = activityHolder;
    }

    @Override
    public final void run() {
        FragmentNavigator activityHolder = this.owner;
        String str = this.text;
        switch (this.kind) {
            case 0:
                AudioDialogFragment audioDialogFragment = new AudioDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("path", str);
                audioDialogFragment.setArguments(bundle);
                audioDialogFragment.show(activityHolder.activity.getSupportFragmentManager(), "vosice_play_dialog");
                return;
            case 1:
                Bundle bundle2 = new Bundle();
                // Each dialog has its own Bundle key and tag; for example, kind 1 stores the text
                // under "message" and shows with tag "n".
                bundle2.putString("message", str);
                MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
                messageDialogFragment.setArguments(bundle2);
                messageDialogFragment.show(activityHolder.activity.getSupportFragmentManager(), "n");
                return;
            // Any kind other than 0 or 1, negatives included, lands here.
            default:
                Bundle bundle3 = new Bundle();
                bundle3.putString("remote_message", str);
                RemoteMessageDialog remoteMessageDialog = new RemoteMessageDialog();
                remoteMessageDialog.setArguments(bundle3);
                remoteMessageDialog.show(activityHolder.activity.getSupportFragmentManager(), "remote_shooting_dialog");
                return;
        }
    }
}
