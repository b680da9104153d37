package com.google.android.gms.internal.mlkit_vision_face_bundled;

import android.app.Application;

/**
 * The app's own application getter, which the minifier merged into a class of this package. It
 * asks the framework for the running application.
 */
public final class d0_2 {
    private d0_2() {
    }

    public static Application a() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
