/*
 * Keeps one app-wide stack of activities in a public static field, and finishes them all at once,
 * bottom of the stack first, before emptying it.
 */
package app.util;

import android.app.Activity;

import java.util.Stack;

public abstract class ActivityStack {

    public static Stack<Activity> activities;

    // Finishes every tracked activity, then empties the stack.
    public static final void finishAll() {
        int count;
        Stack<?> stack = activities;
        if (stack != null) {
            // The size is read once, so the loop expects the stack not to grow or shrink while
            // activities are finished; a null stack gives a count of zero and the loop is skipped.
            count = stack.size();
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            Stack<?> checkStack = activities;
            Activity activity = null;
            if (checkStack != null) {
                activity = (Activity) checkStack.get(i);
            }
            if (activity != null) {
                Stack<?> finishStack = activities;
                if (finishStack != null) {
                    Activity toFinish = (Activity) finishStack.get(i);
                    if (toFinish != null) {
                        toFinish.finish();
                    }
                }
            }
        }
        Stack<?> clearStack = activities;
        if (clearStack != null) {
            clearStack.clear();
        }
    }
}
