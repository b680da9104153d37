/*
 * One observer class handles three LiveData sources of the second auto-capture settings fragment,
 * chosen by kind: 0 renders live view frames into the live image view, 1 handles auto-capture mode
 * updates, and any other value handles the prohibit condition. Each branch casts the value to its
 * own type, so an instance must observe a source that matches its kind. The fragment's view and
 * activity are looked up on every update, so updates that arrive while the fragment is detached
 * are skipped.
 */
package app.autocapture;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2;
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView;
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureProhibitCondition;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection;
import app.liveview.LiveViewFrame;

public final class LiveViewObserver implements Observer {
    /**
     * Only 0 and 1 have their own cases; every other value is treated as the prohibit branch.
     */
    public final int kind;
    public final AutoCaptureSettingFragment2 owner;

    public LiveViewObserver(AutoCaptureSettingFragment2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        AutoCaptureSettingFragment2 autoCaptureSettingFragment2 = this.owner;
        switch (i) {
            case 0:
                LiveViewFrame liveViewFrame = (LiveViewFrame) obj;
                Bitmap bitmap = liveViewFrame != null ? liveViewFrame.bitmap : null;
                // A null view means the fragment has no layout at this moment, so the frame is
                // dropped.
                View view = autoCaptureSettingFragment2.getView();
                if (view == null) {
                    return;
                }
                CustomLiveImageView customLiveImageView = (CustomLiveImageView) view.findViewById(R.id.live_image_view);
                if (customLiveImageView == null) {
                    return;
                }
                customLiveImageView.setLiveViewMode(CustomLiveImageView.LiveViewMode.REMOTE_SHOOTING);
                customLiveImageView.setLiveViewDetailInfo(liveViewFrame != null ? liveViewFrame.detailInfo : null);
                customLiveImageView.setDisplayDirection(CameraLiveViewRotationDirection.NO_ROTATION);
                ViewGroup.LayoutParams layoutParams = customLiveImageView.getLayoutParams();
                // With no frame both sides are -1, so the square case applies and the view takes
                // MATCH_PARENT (-1) height and WRAP_CONTENT (-2) width.
                int height = bitmap != null ? bitmap.getHeight() : -1;
                int width = bitmap != null ? bitmap.getWidth() : -1;
                // square frames fill the height, all others fill the width
                if (height == width) {
                    layoutParams.height = -1;
                    layoutParams.width = -2;
                } else {
                    layoutParams.height = -2;
                    layoutParams.width = -1;
                }
                // The params are set again so the size change is applied, and a null frame clears
                // the drawable instead of keeping the previous image.
                customLiveImageView.setLayoutParams(layoutParams);
                if (bitmap != null) {
                    customLiveImageView.setImageBitmap(bitmap);
                } else {
                    customLiveImageView.setImageDrawable(null);
                }
                customLiveImageView.invalidate();
                return;
            case 1:
                // Only SUBJECT_SETTING calls finishRequest(false) on the view model; other modes
                // leave the screen unchanged.
                if (((CameraAutoCaptureMode) obj) == CameraAutoCaptureMode.SUBJECT_SETTING) {
                    autoCaptureSettingFragment2.getViewModel().finishRequest(false);
                    return;
                }
                return;
            default:
                if (((CameraAutoCaptureProhibitCondition) obj) == CameraAutoCaptureProhibitCondition.PROHIBITED) {
                    // A PROHIBITED condition closes the screen through the activity's back
                    // dispatcher, as a back press would; without an activity the update is
                    // ignored.
                    ComponentActivity activity = autoCaptureSettingFragment2.getActivity();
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
