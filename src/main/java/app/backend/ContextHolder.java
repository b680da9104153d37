/*
 * Keeps an Android Context, fixed at construction, for code that needs one.
 */
package app.backend;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
