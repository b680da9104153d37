/*
 * Dismiss listener whose action code decides what the camera view model does after a dialog
 * closes. Codes 0 and 1 mark a connect as pending and recheck the USB device. Code 2 closes the
 * import-completed state and then either dismisses dialogs or shows the gallery. Code 3 clears
 * awaitingResponse. Any other code enables auto-connect and rechecks USB.
 */
package app.camera;

import android.content.DialogInterface;

import com.belvelia.norvabex.presentation.top.TopViewModel;

public final class ScreenDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final CameraViewModel viewModel;

    public ScreenDismissListener(CameraViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CameraViewModel viewModel;
        TopViewModel.ImportCompletedDialogState closeState;
        switch (action) {
            case 0:
                viewModel = this.viewModel;
                // Set before the check, so checkUsbDeviceState runs with the pending flag already
                // true.
                viewModel.setConnectPending(true);
                viewModel.checkUsbDeviceState();
                return;
            case 1:
                viewModel = this.viewModel;
                viewModel.setConnectPending(true);
                viewModel.checkUsbDeviceState();
                return;
            case 2:
                closeState = TopViewModel.ImportCompletedDialogState.CLOSE;
                viewModel = this.viewModel;
                // The state becomes CLOSE on both branches below.
                viewModel.importCompletedDialogState = closeState;
                // autoPowerOff is cleared after use, so the next dismissal with this code takes
                // the gallery branch unless the flag is set again.
                if (viewModel.autoPowerOff) {
                    viewModel.dismissDialogs();
                    viewModel.autoPowerOff = false;
                } else {
                    viewModel.galleryDisplayState = TopViewModel.GalleryDisplayState.ON_DISPLAYED;
                }
                return;
            case 3:
                this.viewModel.awaitingResponse = false;
                return;
            default:
                viewModel = this.viewModel;
                viewModel.canAutoConnect = true;
                viewModel.checkUsbDeviceState();
                return;
        }
    }
}
