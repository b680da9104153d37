/*
 * Click listener that builds a PresetRouter on the delegate's target, cast to AppCompatActivity,
 * and calls dismissIptcPreset on it.
 */
package app.iptc3;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.component.TaggedDelegate;
import router.PresetRouter;

public final class ClickDelegate implements View.OnClickListener {
    public final int kind;
    public final TaggedDelegate delegate;

    public ClickDelegate(TaggedDelegate taggedDelegate, int i) {
        this.kind = i;
        this.delegate = taggedDelegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Case 0 and every other kind run the same call, so kind never changes the result; a
        // target of any other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                new PresetRouter((AppCompatActivity) this.delegate.target).dismissIptcPreset();
                return;
            default:
                new PresetRouter((AppCompatActivity) this.delegate.target).dismissIptcPreset();
                return;
        }
    }
}
