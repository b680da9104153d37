/*
 * Reacts to a click on a confirmation dialog. If this listener was built for the confirming button
 * and no nearby scan is flagged, it flags one and shows a yes/no dialog with the sync-cancel title
 * and message, whose answers go to DialogClickHandler actions 10 and 11.
 */
package app.camera;

import android.content.DialogInterface;

import com.belvelia.norvabex.R;

import app.resources.ResourceResolver;

public final class ConfirmationClickListener implements DialogInterface.OnClickListener {
    public final boolean confirmed;
    public final CameraViewModel viewModel;

    public ConfirmationClickListener(boolean confirmed, CameraViewModel viewModel) {
        this.confirmed = confirmed;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.confirmed && !this.viewModel.isNearbyScanning) {
            CameraViewModel model = this.viewModel;
            // Set before the dialog opens so that a repeated confirm, while the flag is still
            // true, skips this block and does not open a second dialog.
            model.isNearbyScanning = true;
            ResourceResolver resource = model.resourceResolver;
            String title = resource.getString(R.string.sync_popup_cancel_title);
            String message = resource.getString(R.string.sync_popup_cancel_message);
            String positive = resource.getString(R.string.common_req_yes);
            String negative = resource.getString(R.string.common_req_no);
            DialogClickHandler positiveCallback = new DialogClickHandler(model, 10);
            DialogClickHandler negativeCallback = new DialogClickHandler(model, 11);
            
            model.dialogHelper.showConfirmDialog(
                title,
                message,
                false,
                positive,
                negative,
                positiveCallback,
                negativeCallback
            );
        }
        // Runs on both paths, so dialogShowing ends false even right after the new dialog is
        // shown.
        this.viewModel.dialogShowing = false;
    }
}
