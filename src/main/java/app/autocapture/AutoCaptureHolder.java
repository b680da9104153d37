package app.autocapture;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment;

/**
 * The distance slider's touch listener. When a drag ends, the near and far distances it left
 * (in tenths) are sent to the camera; the grant lets the two distance updates that answer it
 * through (the first marks the slider touched, the next clears the grant).
 */
public final class AutoCaptureHolder implements RangeSlider.OnSliderTouchListener {
    public final AutoCaptureDistanceFragment viewModel;

    public AutoCaptureHolder(AutoCaptureDistanceFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
    }

    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        viewModel.getViewModel().permissionGranted = true;
        viewModel.setSliderTouched(false);
        viewModel.setNearFocusCount(viewModel.getMinDistanceTenths());
        viewModel.setFarFocusCount(viewModel.getMaxDistanceTenths());
    }
}
