/*
 * Declares log levels; the constructor ignores the class it receives.
 */
package com.belvelia.sage.backend.utils;

public class SnapBridgeLogger {
    public enum Level {
        TRACE,
        DUMP,
        DEBUG,
        INFO,
        ERROR}

    public SnapBridgeLogger(Class<?> className) {
    }
 }
