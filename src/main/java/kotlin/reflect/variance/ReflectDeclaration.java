/*
 * Base declaration with a getter function plus lateinit and const queries.
 */
package kotlin.reflect.variance;

public abstract interface ReflectDeclaration extends ReflectBase {
   ReflectGetterFunction getGetter();

   boolean isLateinit();

   boolean isConst();
}
