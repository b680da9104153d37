/*
 * Static helpers around error logging; logStackTrace turns a throwable's trace into text.
 */
package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class ErrorLogUtil {
    public static void log(String message, String source) {
        app.logging.LogSettings.getInstance().isEnabled();
    }

    public static void logStackTrace(Throwable throwable) {
        // Printing into a StringWriter-backed PrintWriter yields the trace as one string; the
        // catch-all swallows any Throwable raised meanwhile, even for a null argument, so this
        // never throws to its caller.
        try {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
        } catch (Throwable ignored) {
        }
    }
}
