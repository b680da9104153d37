/*
 * Adds a setter, typed ReflectSetter, to the no-argument delegated declaration.
 */
package kotlin.reflect.variance;

public abstract interface ReflectProperty extends ReflectDelegatedProperty, ReflectAccessible {
   ReflectSetter getSetter();
}
