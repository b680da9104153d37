/*
 * Empty ReflectFunction subtype that the getter interfaces extend.
 */
package kotlin.reflect.variance;

public abstract interface ReflectGetterFunction extends ReflectFunction {
}
