/*
 * Getter function that is also a NoArgFunction.
 */
package kotlin.reflect.variance;

import functions.NoArgFunction;

public abstract interface ReflectGetter extends ReflectGetterFunction, NoArgFunction {
}
