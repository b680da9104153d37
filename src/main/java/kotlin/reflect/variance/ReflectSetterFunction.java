/*
 * Setter function that is also a TwoArgFunction.
 */
package kotlin.reflect.variance;

import functions.TwoArgFunction;

public abstract interface ReflectSetterFunction extends ReflectFunctionImpl, TwoArgFunction {
}
