/*
 * Builds a string by replacing each %s in a template with the next argument, first turning every
 * argument into text so that one whose toString throws cannot abort the call. Leftover arguments
 * are listed after the text.
 */
package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MessageFormatter {

    public static String format(String template, Object... args) {
        String text;
        int length;
        int argCount;
        int index = 0;
        // This pass overwrites the args array in place with strings, so a caller passing an
        // explicit array sees its elements replaced.
        while (true) {
            length = args.length;
            if (index >= length) {
                break;
            }
            Object obj = args[index];
            if (obj == null) {
                text = "null";
            } else {
                try {
                    text = obj.toString();
                } catch (Exception e) {
                    // On failure the argument is shown as text derived from its class name, its
                    // identity hash in hex and the exception's class name, and the exception is
                    // logged at WARNING.
                    String objectName = kotlinx.coroutines.a_2.d(obj.getClass().getName(), "@",
                            Integer.toHexString(System.identityHashCode(obj)));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(objectName), e);
                    text = kotlinx.coroutines.a_2.e("<", objectName, " threw ", e.getClass().getName(), ">");
                }
            }
            args[index] = text;
            index++;
        }
        // Capacity guesses 16 characters per argument plus the template: 2 arguments and a
        // 10-character template start at 42.
        StringBuilder builder = new StringBuilder(length * 16 + template.length());
        int argIndex = 0;
        int start = 0;
        while (true) {
            argCount = args.length;
            if (argIndex >= argCount) {
                break;
            }
            // Substitution stops at whichever runs out first: format("%s + %s", 1) leaves the
            // second %s literal, giving "1 + %s", while format("x=%s", 1, 2) gives "x=1 [2]".
            int indexOf = template.indexOf("%s", start);
            if (indexOf == -1) {
                break;
            }
            builder.append(template, start, indexOf);
            builder.append(args[argIndex]);
            argIndex++;
            start = indexOf + 2;
        }
        builder.append(template, start, template.length());
        // Arguments without a placeholder are appended in brackets.
        if (argIndex < argCount) {
            builder.append(" [");
            builder.append(args[argIndex]);
            int extra = argIndex + 1;
            while (true) {
                Object[] values = args;
                if (extra >= values.length) {
                    break;
                }
                builder.append(", ");
                builder.append(values[extra]);
                extra++;
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
