/*
 * Builds a lookup table that gives each ImageConnectionListener.EventCode constant a fixed case
 * number by ordinal, numbered 1 to 11 in the order assigned below, from SERVER_CONNECTED as 1 to
 * UPLOAD_RETRY_OK as 11.
 */
package app.camera.session;

import com.belvelia.sage.backend.connection.ImageConnectionListener;

public abstract class ImageConnectionEventMap {
    public static final int[] $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$EventCode;

    static {
        // Sized to EventCode.values().length so every ordinal indexes in range; any constant not
        // named below keeps 0, which matches no case number.
        int[] map = new int[ImageConnectionListener.EventCode.values().length];
        try {
            // Each entry sits in its own try, so a constant missing at run time leaves only its
            // own slot at 0 when its NoSuchFieldError is caught, and the rest still fill.
            map[ImageConnectionListener.EventCode.SERVER_CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.SERVER_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.UPLOAD_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.UPLOAD_END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.EDIT_PROCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.UPLOAD_CANCELED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.CONNECT_RETRY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.DIRECTORY_CHECK_RETRY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.UPLOAD_RETRY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.DIRECTORY_CHECK_RETRY_OK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageConnectionListener.EventCode.UPLOAD_RETRY_OK.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        // Published only after every entry is set.
        $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$EventCode = map;
    }
}
