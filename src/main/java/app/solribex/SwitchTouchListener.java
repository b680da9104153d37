/*
 * Touch gate for a Switch that lets one touch sequence through at a time, using the shared static
 * flag MediaUtils.frameRateLoading. A down event arriving while the flag is set is dropped and
 * reported as consumed; otherwise the down sets the flag. An up on a clickable Switch, or a
 * cancel, calls AnalyticsLogger.releaseAfter(400L). Every event not dropped is forwarded to
 * view.onTouchEvent. Both id branches behave identically.
 */
package app.solribex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import app.analytics.AnalyticsLogger;
import app.debounce.MediaUtils;

public final class SwitchTouchListener implements View.OnTouchListener {
    public final int id;
    public final Switch obj;

    public SwitchTouchListener(Switch r1, int i) {
        this.id = i;
        this.obj = r1;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.id) {
            case 0: {
                // Masking with 255 strips the pointer index bits and leaves the action code: 0 is
                // down, 1 is up, 3 is cancel. Other actions, such as move (2), go straight to the
                // view.
                int action = motionEvent.getAction() & 255;
                boolean z = true;
                if (action != 0) {
                    if (action == 1) {
                        // An up on a Switch that is not clickable schedules nothing here.
                        if (this.obj.isClickable()) {
                            AnalyticsLogger.releaseAfter(400L);
                        }
                    } else if (action == 3) {
                        AnalyticsLogger.releaseAfter(400L);
                    }
                } else {
                    // A new touch is swallowed while another one still holds the lock.
                    if (MediaUtils.frameRateLoading) {
                        return z;
                    }
                    MediaUtils.frameRateLoading = true;
                }
                z = view.onTouchEvent(motionEvent);
                return z;
            }
            default: {
                int action2 = motionEvent.getAction() & 255;
                boolean z2 = true;
                if (action2 != 0) {
                    if (action2 == 1) {
                        if (this.obj.isClickable()) {
                            AnalyticsLogger.releaseAfter(400L);
                        }
                    } else if (action2 == 3) {
                        AnalyticsLogger.releaseAfter(400L);
                    }
                } else {
                    if (MediaUtils.frameRateLoading) {
                        return z2;
                    }
                    MediaUtils.frameRateLoading = true;
                }
                z2 = view.onTouchEvent(motionEvent);
                return z2;
            }
        }
    }
}
