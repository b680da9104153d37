/*
 * Empty ReflectFunction subtype that the setter interfaces and ReflectAccessible build on.
 */
package kotlin.reflect.variance;

public abstract interface ReflectFunctionImpl extends ReflectFunction {
}
