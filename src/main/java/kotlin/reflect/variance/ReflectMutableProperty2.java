/*
 * Adds a setter, typed ReflectSetterFunctionB, to the two-argument delegated declaration.
 */
package kotlin.reflect.variance;

public abstract interface ReflectMutableProperty2 extends ReflectDelegatedMutable2, ReflectAccessible {
   ReflectSetterFunctionB getSetter();
}
