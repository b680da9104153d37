/*
 * When run, builds an argument bundle from the stored title, button labels, caution type and
 * property value, then shows a CautionConfirmDialogFragment through the host activity's support
 * fragment manager under the tag "caution_confirm_dialog"; every input is fixed at construction,
 * so the task can be posted now and run later.
 */
package app.camera;

import android.os.Bundle;

import app.dialog.CautionConfirmDialogFragment;
import app.util.FragmentUtils;

public final class CautionConfirmTask implements Runnable {
    public final int cautionType;
    public final FragmentNavigator host;
    public final String negative;
    public final String positive;
    public final String propValue;
    public final String title;

    public CautionConfirmTask(String title, String positive, String negative, int cautionType, String propValue, FragmentNavigator host) {
        this.title = title;
        this.positive = positive;
        this.negative = negative;
        this.cautionType = cautionType;
        this.propValue = propValue;
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The dialog title is passed as an empty string, and the stored title goes under the
        // "message" key instead.
        Bundle args = FragmentUtils.createStringBundle("title", "", "message", this.title);
        args.putString("positive", this.positive);
        args.putString("negative", this.negative);
        args.putInt("caution_confirm_type", this.cautionType);
        args.putString("caution_confirm_prop_value", this.propValue);
        CautionConfirmDialogFragment cautionConfirmDialogFragment = new CautionConfirmDialogFragment();
        cautionConfirmDialogFragment.setArguments(args);
        cautionConfirmDialogFragment.show(this.host.activity.getSupportFragmentManager(), "caution_confirm_dialog");
    }
}
