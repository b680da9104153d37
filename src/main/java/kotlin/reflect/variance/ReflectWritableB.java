/*
 * Second marker that adds nothing to ReflectAnnotated.
 */
package kotlin.reflect.variance;

public abstract interface ReflectWritableB extends ReflectAnnotated {
}
