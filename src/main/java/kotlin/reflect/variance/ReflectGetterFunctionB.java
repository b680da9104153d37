/*
 * Getter function that is also a OneArgFunction.
 */
package kotlin.reflect.variance;

import functions.OneArgFunction;

public abstract interface ReflectGetterFunctionB extends ReflectGetterFunction, OneArgFunction {
}
