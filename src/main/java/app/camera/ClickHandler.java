/*
 * Click listener whose kind, fixed at construction, selects a switch branch; every branch,
 * including the default for values outside 0 to 27, calls navigateBack on the host, so all
 * instances behave the same whatever their kind.
 */
package app.camera;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selector read by onClick; no value changes the outcome, because each case has the same body.
     */
    public final int kind;
    /**
     * Navigator that clicks are forwarded to; it must be non-null by the time a click arrives,
     * since every branch dereferences it.
     */
    public final FragmentNavigator host;

    /**
     * The argument order is host first, then kind, which is the reverse of the field order.
     */
    public ClickHandler(FragmentNavigator host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its call, so a click triggers exactly one navigateBack;
        // for example, kind 5 and kind 99 each reach navigateBack once.
        switch (this.kind) {
            case 0:
                this.host.navigateBack();
                return;
            case 1:
                this.host.navigateBack();
                return;
            case 2:
                this.host.navigateBack();
                return;
            case 3:
                this.host.navigateBack();
                return;
            case 4:
                this.host.navigateBack();
                return;
            case 5:
                this.host.navigateBack();
                return;
            case 6:
                this.host.navigateBack();
                return;
            case 7:
                this.host.navigateBack();
                return;
            case 8:
                this.host.navigateBack();
                return;
            case 9:
                this.host.navigateBack();
                return;
            case 10:
                this.host.navigateBack();
                return;
            case 11:
                this.host.navigateBack();
                return;
            case 12:
                this.host.navigateBack();
                return;
            case 13:
                this.host.navigateBack();
                return;
            case 14:
                this.host.navigateBack();
                return;
            case 15:
                this.host.navigateBack();
                return;
            case 16:
                this.host.navigateBack();
                return;
            case 17:
                this.host.navigateBack();
                return;
            case 18:
                this.host.navigateBack();
                return;
            case 19:
                this.host.navigateBack();
                return;
            case 20:
                this.host.navigateBack();
                return;
            case 21:
                this.host.navigateBack();
                return;
            case 22:
                this.host.navigateBack();
                return;
            case 23:
                this.host.navigateBack();
                return;
            case 24:
                this.host.navigateBack();
                return;
            case 25:
                this.host.navigateBack();
                return;
            case 26:
                this.host.navigateBack();
                return;
            case 27:
                this.host.navigateBack();
                return;
            // Catches negative kinds and kinds above 27, so no click goes unhandled.
            default:
                this.host.navigateBack();
                return;
        }
    }
}
