package app.compat;

import android.view.WindowInsetsController;

/**
 * The behaviour FragmentNavigator gives the system bars whenever it shows or hides them: hidden
 * bars come back for a moment on a swipe from the edge.
 */
public final class WindowInsetsControllers {
    private WindowInsetsControllers() {
    }

    public static void applyBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
