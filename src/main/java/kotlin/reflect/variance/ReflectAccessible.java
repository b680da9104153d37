/*
 * Declaration that also exposes a setter typed as ReflectFunctionImpl.
 */
package kotlin.reflect.variance;

public abstract interface ReflectAccessible extends ReflectDeclaration {
   ReflectFunctionImpl getSetter();
}
