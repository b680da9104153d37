/*
 * Callback that makes the wrapped Switch clickable again when a result arrives. Both switch
 * branches make the same call, so the id only tells instances apart.
 */
package app.solribex;

import android.widget.Switch;

import app.debounce.ResultListener;

public final class ClickableEnabler implements ResultListener {
    public final int id;
    public final Switch obj;

    public ClickableEnabler(Switch r1, int i) {
        this.id = i;
        this.obj = r1;
    }

    @Override // app.debounce.ResultListener
    public final void onResult() {
        switch (this.id) {
            case 0:
                this.obj.setClickable(true);
                break;
            default:
                this.obj.setClickable(true);
                break;
        }
    }
}
