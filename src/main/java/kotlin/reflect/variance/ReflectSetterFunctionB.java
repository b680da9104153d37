/*
 * Setter function that is also a ThreeArgFunction.
 */
package kotlin.reflect.variance;

import functions.ThreeArgFunction;

public abstract interface ReflectSetterFunctionB extends ReflectFunctionImpl, ThreeArgFunction {
}
