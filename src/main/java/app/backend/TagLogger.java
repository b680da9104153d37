package app.backend;

import android.util.Log;

import kotlin.jvm.functions.Function0;

/**
 * Logger tagged with the simple name of the class it is made for. Messages may hold "{}"
 * placeholders, filled in order from the arguments.
 */
public class TagLogger {
    public final String tag;

    public TagLogger(Class clazz) {
        this.tag = clazz.getSimpleName();
    }

    public void d() {
        Log.d(tag, "");
    }

    public void d(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public void d(Function0<String> message) {
        Log.d(tag, String.valueOf(message.invoke()));
    }

    public void e(String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int i = 0;
        int at;
        while (i < args.length && (at = message.indexOf("{}", from)) >= 0) {
            sb.append(message, from, at).append(args[i++]);
            from = at + 2;
        }
        return sb.append(message.substring(from)).toString();
    }
}
