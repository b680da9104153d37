/*
 * Fixes kind at 1 in its only constructor, so toString takes case 1, casting this to p_2 and
 * returning the text of its field b.
 */
package app.util;

public abstract class ValueWrapper {
    public final int kind;

    public ValueWrapper() {
        kind = 1;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return ((com.google.android.gms.internal.mlkit_acceleration.p_2) this).b.toString();
            default:
                return super.toString();
        }
    }
}
