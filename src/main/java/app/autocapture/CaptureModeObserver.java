/*
 * Observes two LiveData sources for the photograph time fragment, chosen by kind: 0 handles
 * auto-capture mode updates and any other value handles the prohibit condition, and the value is
 * cast to the type that branch expects.
 */
package app.autocapture;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;

import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureProhibitCondition;

public final class CaptureModeObserver implements Observer {
    public final int kind;
    public final PhotographTimeFragment owner;

    public CaptureModeObserver(PhotographTimeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        PhotographTimeFragment captureModeFragment = this.owner;
        switch (i) {
            case 0:
                // Only SETTING_MODE calls finishRequest(false) on the view model; other modes
                // change nothing.
                if (((CameraAutoCaptureMode) obj) == CameraAutoCaptureMode.SETTING_MODE) {
                    captureModeFragment.getViewModel().finishRequest(false);
                    return;
                }
                return;
            default:
                if (((CameraAutoCaptureProhibitCondition) obj) == CameraAutoCaptureProhibitCondition.PROHIBITED) {
                    // When capture becomes PROHIBITED, the back dispatcher is triggered as if the
                    // user pressed back; a detached fragment has no activity, so the update is
                    // then ignored.
                    ComponentActivity activity = captureModeFragment.getActivity();
                    if (activity == null) {
                        return;
                    }
                    androidx.activity.OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher == null) {
                        return;
                    }
                    dispatcher.onBackPressed();
                    return;
                }
                return;
        }
    }
}
