/*
 * A serialized DefaultRandomHolder reads back as kotlin.random.Random.Default through readResolve.
 * DEFAULT is the one instance this class creates.
 */
package app.random.holder;

import java.io.Serializable;

public final class DefaultRandomHolder implements Serializable {
    private static final long serialVersionUID = 0L;
    public static final DefaultRandomHolder DEFAULT;

    static {
        DefaultRandomHolder holder = new DefaultRandomHolder();
        DEFAULT = holder;
    }

    // Deserializes to the shared default random instance
    private final Object readResolve() {
        return kotlin.random.Random.Default;
    }
}
