package app.autocapture;

import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment;

/**
 * Only carries the fragment reference passed in at construction.
 */
public final class AutoCaptureHolder {
    public final AutoCaptureDistanceFragment viewModel;

    public AutoCaptureHolder(AutoCaptureDistanceFragment viewModel) {
        this.viewModel = viewModel;
    }
}
