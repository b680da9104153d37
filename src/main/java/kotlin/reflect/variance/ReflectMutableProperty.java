/*
 * Adds a setter, typed ReflectSetterFunction, to the one-argument delegated declaration.
 */
package kotlin.reflect.variance;

public abstract interface ReflectMutableProperty extends ReflectDelegatedMutable, ReflectAccessible {
   ReflectSetterFunction getSetter();
}
