/*
 * Contract each adapter meets: supports tests the target class, and deserialize converts a parsed
 * value.
 */
package app.json;

import java.lang.reflect.Type;

public interface TypeAdapter {
    Object deserialize(Object obj, Type type);

    boolean supports(Class cls);
}
