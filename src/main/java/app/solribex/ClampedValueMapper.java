/*
 * Maps an Integer input according to the id given at construction. Id 0 looks up a string resource
 * in the view model's resolver by that number. Any other id caps the number at the view model's
 * maximum count.
 */
package app.solribex;

import functions.OneArgFunction;

public final class ClampedValueMapper implements OneArgFunction {
    public final int id;
    public final LanvoToUploadViewModel obj;

    public ClampedValueMapper(LanvoToUploadViewModel lanvoToUploadViewModel, int i) {
        this.id = i;
        this.obj = lanvoToUploadViewModel;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        int id = this.id;
        // The cast throws ClassCastException for a non-Integer input, and unboxing a null input
        // throws NullPointerException.
        int iIntValue = ((Integer) obj).intValue();
        switch (id) {
            case 0:
                return this.obj.getResourceResolver().getString(iIntValue);
            default:
                // Clamp to the view model's maximum count.
                int i = this.obj.getMaxCount();
                // For example, with a maximum of 5, input 8 yields 5, while 3 and 5 pass through
                // unchanged.
                return Integer.valueOf(iIntValue > i ? i : iIntValue);
        }
    }
}
