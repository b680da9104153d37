/*
 * Static helpers that set per-activity open and close animations through
 * Activity.overrideActivityTransition, the API 34 call. Enter helpers pass type 0
 * (OVERRIDE_TRANSITION_OPEN) and exit helpers pass 1 (OVERRIDE_TRANSITION_CLOSE), each with the
 * same resource for the enter and exit animation. The album setting screen slides right, while the
 * custom input, FTP and IPTC preset screens slide left. The splash and restart screens pass 0 as
 * the resource, which turns the animation off.
 */
package app.album.settings;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.AppRestartActivity;
import com.belvelia.norvabex.presentation.restart.RestartActivity;
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity;
import com.belvelia.norvabex.presentation.setting.custom.CustomInputSettingActivity;
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity;
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetActivity;
import com.belvelia.norvabex.presentation.top.SplashActivity;

public abstract class ActivityTransitions {
    /**
     * Sets the slide-right-in resource as the open animation of AlbumSettingActivity; the override
     * stays on that activity until another call replaces it.
     */
    public static void applyAlbumSettingEnter(AlbumSettingActivity activity) {
        activity.overrideActivityTransition(0, R.anim.anim_shift_right_in, R.anim.anim_shift_right_in);
    }

    /**
     * Uses the same slide-right-out resource that AlbumSettingDialogListener passes to
     * overridePendingTransition on releases before 34, so closing looks the same on old and new
     * releases.
     */
    public static void applyAlbumSettingExit(AlbumSettingActivity activity) {
        activity.overrideActivityTransition(1, R.anim.anim_shift_right_out, R.anim.anim_shift_right_out);
    }

    /**
     * The custom input, FTP and IPTC preset helpers below share the left-slide resources and
     * differ only in the activity type they accept.
     */
    public static void applyCustomInputSettingEnter(CustomInputSettingActivity activity) {
        activity.overrideActivityTransition(0, R.anim.anim_shift_left_in, R.anim.anim_shift_left_in);
    }

    public static void applyCustomInputSettingExit(CustomInputSettingActivity activity) {
        activity.overrideActivityTransition(1, R.anim.anim_shift_left_out, R.anim.anim_shift_left_out);
    }

    public static void applyFtpSettingEnter(FtpSettingActivity activity) {
        activity.overrideActivityTransition(0, R.anim.anim_shift_left_in, R.anim.anim_shift_left_in);
    }

    public static void applyFtpSettingExit(FtpSettingActivity activity) {
        activity.overrideActivityTransition(1, R.anim.anim_shift_left_out, R.anim.anim_shift_left_out);
    }

    public static void applyIptcPresetEnter(IptcPresetActivity activity) {
        activity.overrideActivityTransition(0, R.anim.anim_shift_left_in, R.anim.anim_shift_left_in);
    }

    public static void applyIptcPresetExit(IptcPresetActivity activity) {
        activity.overrideActivityTransition(1, R.anim.anim_shift_left_out, R.anim.anim_shift_left_out);
    }

    /**
     * A resource id of 0 means no animation, so the splash screen appears with no slide.
     */
    public static void applySplashEnter(SplashActivity activity) {
        activity.overrideActivityTransition(0, 0, 0);
    }

    public static void applyRestartEnter(RestartActivity activity) {
        activity.overrideActivityTransition(0, 0, 0);
    }

    public static void applyRestartExit(RestartActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }

    /**
     * AppRestartActivity gets only a close override here, while RestartActivity gets both an open
     * and a close override.
     */
    public static void applyAppRestartExit(AppRestartActivity activity) {
        activity.overrideActivityTransition(1, 0, 0);
    }
}
