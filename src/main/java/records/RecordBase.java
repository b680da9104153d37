package records;

/**
 * Base of the value classes that print themselves as "Name[field=value, ...]".
 */
public abstract class RecordBase {

    /** Appends the simple name of the type, then the opening text. */
    public static void appendTypeName(Class<?> type, StringBuilder builder, String opening) {
        builder.append(type.getSimpleName()).append(opening);
    }
}
