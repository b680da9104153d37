/*
 * Shows an alert by packing the title, message and click listener, plus a fresh
 * DialogDismissListener, into a DialogTask that runs on the navigator activity's UI thread.
 */
package app.camera;

import android.content.DialogInterface;

import app.camera.menu.DialogDismissListener;

public abstract class DialogHelper {

    public static void showAlert(FragmentNavigator navigator, String title, String message, DialogInterface.OnClickListener listener) {
        DialogDismissListener dismiss = new DialogDismissListener(0);
        DialogTask task = new DialogTask(title, message, navigator, listener, dismiss, 0);
        navigator.activity.runOnUiThread(task);
    }
}
