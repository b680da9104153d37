/*
 * TwoArgFunction declaration with a two-argument getDelegate; its getter is narrowed to
 * ReflectSetterFunctionC.
 */
package kotlin.reflect.variance;

import functions.TwoArgFunction;

public abstract interface ReflectDelegatedMutable2 extends ReflectDeclaration, TwoArgFunction {
   Object getDelegate(Object receiver, Object other);

   ReflectSetterFunctionC getGetter();
}
