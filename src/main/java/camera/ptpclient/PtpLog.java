package camera.ptpclient;

import android.util.Log;

/**
 * The client library's log: every line goes to android.util.Log under the caller's tag. The
 * several names (log, error, exception, dump, ...) are the ones the library's files call.
 */
public class PtpLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable e) {
        Log.d(tag, message, e);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public static void log(String tag, String message, byte[] data) {
        dump(tag, message, data);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public static void exception(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    /**
     * Logs the bytes as hex, 16 to a line.
     */
    public static void dump(String tag, String message, byte[] data) {
        if (!Log.isLoggable(tag, Log.VERBOSE)) {
            return;
        }
        StringBuilder line = new StringBuilder(message);
        for (int i = 0; i < data.length; i++) {
            if (i % 16 == 0) {
                line.append('\n');
            }
            line.append(String.format("%02X ", data[i]));
        }
        Log.v(tag, line.toString());
    }

    public static void dumpBytes(String tag, String message, byte[] data) {
        dump(tag, message, data);
    }
}
