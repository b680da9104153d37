package com.belvelia.norvabex;

/**
 * The build's constants (the Android Gradle plugin generates this class; this Maven build does not).
 * The app is built as the general free-download flavor.
 */
public final class BuildConfig {
    public static final String FLAVOR = "ww";
}
