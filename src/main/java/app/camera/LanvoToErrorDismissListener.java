/*
 * When an error dialog closes, removes its parameters from the view model's completedJobs. For
 * four connection-related contents it also sets the FTP and Wi-Fi upload flags and resets the
 * connection, all while holding the completedJobs lock.
 */
package app.camera;

import android.content.DialogInterface;

import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog;

public final class LanvoToErrorDismissListener implements DialogInterface.OnDismissListener {
    public final CameraViewModel viewModel;
    public final ErrorDialogParams dialogInfo;

    public LanvoToErrorDismissListener(CameraViewModel viewModel, ErrorDialogParams dialogInfo) {
        this.viewModel = viewModel;
        this.dialogInfo = dialogInfo;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        CameraViewModel model = this.viewModel;
        ErrorDialogParams info = this.dialogInfo;

        synchronized (model.completedJobs) {
            model.completedJobs.remove(info);

            LanvoToErrorDialog.Content content = info.content;
            // A switch on a null enum throws NullPointerException, so content must be set. Any
            // other content only removes the entry.
            switch (content) {
                case CAMERA_DISCONNECT:
                case CARD_CHANGE:
                case CAMERA_ERROR:
                case PAIRING_UPDATE_FAILED:
                    // Both flags are set before resetConnection runs, so that call already sees
                    // them true.
                    model.ftpUploading = true;
                    model.wifiUploading = true;
                    model.resetConnection();
                    break;
                default:
                    break;
            }
        }
    }
}
