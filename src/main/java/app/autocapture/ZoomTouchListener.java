/*
 * Touch listener for the zoom buttons of the auto-capture fragment: pressing starts a zoom drive
 * in the direction fixed by kind, using the view model's zoomDriveSetting, and lifting or
 * cancelling the touch stops it.
 */
package app.autocapture;

import android.view.MotionEvent;
import android.view.View;

import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3;
import com.belvelia.sage.backend.data.entities.camera.ZZoomDriveDirection;

public final class ZoomTouchListener implements View.OnTouchListener {
    // 0 drives the zoom to wide, any other value to tele
    public final int kind;
    public final AutoCaptureFragment3 owner;

    public ZoomTouchListener(AutoCaptureFragment3 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                int action = motionEvent.getAction();
                AutoCaptureFragment3 autoCaptureFragment3 = this.owner;
                // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; these return
                // false so the event is not consumed here, while other actions such as moves
                // return true.
                if (action == 0) {
                    autoCaptureFragment3.zoomDrive(ZZoomDriveDirection.WIDE, autoCaptureFragment3.getViewModel().zoomDriveSetting);
                    return false;
                } else if (action == 1 || action == 3) {
                    // Cancel also stops the drive, so a touch taken over by a parent view does not
                    // leave the zoom running.
                    autoCaptureFragment3.stopZoomDrive();
                    return false;
                }
                return true;
            default:
                int action2 = motionEvent.getAction();
                AutoCaptureFragment3 autoCaptureFragment32 = this.owner;
                if (action2 == 0) {
                    autoCaptureFragment32.zoomDrive(ZZoomDriveDirection.TELE, autoCaptureFragment32.getViewModel().zoomDriveSetting);
                    return false;
                } else if (action2 == 1 || action2 == 3) {
                    autoCaptureFragment32.stopZoomDrive();
                    return false;
                }
                return true;
        }
    }
}
