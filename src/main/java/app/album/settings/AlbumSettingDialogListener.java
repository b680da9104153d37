/*
 * Dialog button handler for AlbumSettingActivity whose action is fixed at construction by an
 * integer kind; the index of the pressed button is ignored.
 */
package app.album.settings;

import android.content.DialogInterface;
import android.os.Build;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity;

public final class AlbumSettingDialogListener implements DialogInterface.OnClickListener {
    public final AlbumSettingActivity activity;
    /**
     * Any value outside 0 to 2 falls through to the default branch, which closes the activity.
     */
    public final int kind;

    public AlbumSettingDialogListener(AlbumSettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    /**
     * Kinds 0 and 1 hand work to the UI thread, and kind 2 goes back to the IPTC preset list.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlbumSettingActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.runOnUiThread(new DispatchRunnable(1, activity));
                break;
            case 1:
                activity.runOnUiThread(new DeferredUiTask(false, 0, activity));
                break;
            case 2:
                activity.showIptcPresetList();
                break;
            default:
                // On API 34 and above nothing is overridden here, so whatever close transition the
                // activity set with overrideActivityTransition is used.
                activity.finish();
                // Older releases set the exit animation through overridePendingTransition.
                if (Build.VERSION.SDK_INT < 34) {
                    activity.overridePendingTransition(R.anim.anim_shift_right_out, R.anim.anim_shift_right_out);
                }
        }
    }
}
