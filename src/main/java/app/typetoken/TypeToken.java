/*
 * Holds a generic type as a value for Gson, in canonical form with its raw class and a cached
 * hash. The no-argument constructor reads the type argument of the anonymous subclass calling it:
 * new TypeToken<List<String>>(){} holds List<String>, raw type List. Equality compares canonical
 * types, and hashCode returns the stored hash.
 */
package app.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Class rawType;
    public final Type type;

    public final int typeHash;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A plain Class superclass means TypeToken was created without a type argument, so there
        // is no type to capture.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        Type b = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.type = b;
        this.rawType = $Gson$Types.getRawType(b);
        this.typeHash = b.hashCode();
    }

    public TypeToken(Type type) {
        // getClass() throws NullPointerException for a null type before canonicalize runs.
        type.getClass();
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.typeHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
