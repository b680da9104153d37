package app.backend;

import java.util.List;

public abstract class FormatUtils {
    // Nulls become a placeholder and lists are replaced by their size.
    public static String formatMessage(String format, Object... params) {
        Object[] formatArgs = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Object param = params[i];
            formatArgs[i] = param == null ? "(null)" : ((param instanceof List)
                    ? "size:" + ((List<?>) param).size()
                    : param);
        }

        // String.format ignores extra arguments. Too few arguments throw
        // MissingFormatArgumentException.
        return String.format(format, formatArgs);
    }
}
