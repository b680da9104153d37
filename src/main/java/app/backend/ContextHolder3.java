/*
 * Holds an Android Context, fixed at construction, for other code.
 */
package app.backend;

import android.content.Context;

public final class ContextHolder3 {
    public final Context context;

    public ContextHolder3(Context context) {
        this.context = context;
    }
}
