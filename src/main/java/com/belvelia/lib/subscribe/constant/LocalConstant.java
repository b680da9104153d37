/*
 * Exposes three strings produced by a native library that is loaded once, when the class is
 * initialized. Each public fetch method forwards to its private native counterpart.
 */
package com.belvelia.lib.subscribe.constant;

public class LocalConstant {

    static {
        // If the library cannot be loaded, class initialization fails and the first call to any
        // fetch method throws.
        System.loadLibrary("com_belvelia_lib_subscribe_constant_LocalConstant");
    }

    // call the native code from the static methods
    public static String fetchAppId() {
        return getAppId();
    }

    public static String fetchDeviceCode() {
        return getDeviceCode();
    }

    public static String fetchDeviceSubscription() {
        return getDeviceSubscription();
    }

    private native static String getAppId();
    private native static String getDeviceCode();
    private native static String getDeviceSubscription();
}
