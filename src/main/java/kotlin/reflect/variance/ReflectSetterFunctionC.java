/*
 * Getter-function subtype that is also a TwoArgFunction.
 */
package kotlin.reflect.variance;

import functions.TwoArgFunction;

public abstract interface ReflectSetterFunctionC extends ReflectGetterFunction, TwoArgFunction {
}
