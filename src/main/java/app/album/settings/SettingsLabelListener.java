/*
 * Callback that, when invoked with any argument, asks AlbumEditFragment to refresh the summary in
 * its TextView and then returns Unit.
 */
package app.album.settings;

import android.widget.TextView;

import kotlin.Unit;
import functions.OneArgFunction;

public final class SettingsLabelListener implements OneArgFunction {
    public final int kind;
    public final AlbumEditFragment fragment;
    public final TextView textView;

    public SettingsLabelListener(AlbumEditFragment fragment, TextView textView, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.textView = textView;
    }
    @Override
    public Object invoke(Object value) {
        // The argument is ignored, and every kind, unknown values included, makes the same
        // updateSummary call with the same TextView, so the kind does not change the behaviour.
        switch (this.kind) {
            case 0:
                this.fragment.updateSummary(this.textView);
                break;
            case 1:
                this.fragment.updateSummary(this.textView);
                break;
            case 2:
                this.fragment.updateSummary(this.textView);
                break;
            case 3:
                this.fragment.updateSummary(this.textView);
                break;
            case 4:
                this.fragment.updateSummary(this.textView);
                break;
            default:
                this.fragment.updateSummary(this.textView);
        }

        // Unit.INSTANCE is the result a Kotlin function with no useful value returns.
        return Unit.INSTANCE;
    }
}
