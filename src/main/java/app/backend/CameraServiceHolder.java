/*
 * Holds a fresh Defaults instance created per holder, plus a shared logger created once at class
 * load.
 */
package app.backend;

import app.model.text.Defaults;

public final class CameraServiceHolder {
    public static final TagLogger logger;
    public final Defaults session;

    public CameraServiceHolder() {
        this.session = new Defaults();
    }

    static {
        logger = new TagLogger(CameraServiceHolder.class);
    }
}
