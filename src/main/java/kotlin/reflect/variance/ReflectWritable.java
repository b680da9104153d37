/*
 * Marker that adds nothing to ReflectAnnotated.
 */
package kotlin.reflect.variance;

public abstract interface ReflectWritable extends ReflectAnnotated {
}
