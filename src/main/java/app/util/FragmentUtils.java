package app.util;

/**
 * Base class of the value classes, with the static helpers that their toString calls.
 */
public class FragmentUtils {

    public static void appendSimpleName(Class<?> type, StringBuilder builder, String value) {
        builder.append(type.getSimpleName()).append(value);
    }
}
