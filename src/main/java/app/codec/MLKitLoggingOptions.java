/*
 * Value class with no fields, whose equality, hash code and text form are all fixed.
 */
package app.codec;

/** Logging options; every instance holds the same values. */
public final class MLKitLoggingOptions {

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any two instances compare equal, which agrees with the constant hashCode, so every
        // instance acts as the same key in a HashMap or HashSet.
        if (o instanceof MLKitLoggingOptions) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 1269983555;
    }

    @Override
    public final String toString() {
        return "MLKitLoggingOptions{libraryName=vision-common, enableFirelog=true, firelogEventType=1}";
    }
}
