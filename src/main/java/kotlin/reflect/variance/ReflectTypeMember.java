/*
 * Marker for owned members, adding nothing to ReflectOwned.
 */
package kotlin.reflect.variance;

public abstract interface ReflectTypeMember extends ReflectOwned {
}
