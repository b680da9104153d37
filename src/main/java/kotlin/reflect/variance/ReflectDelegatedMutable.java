/*
 * OneArgFunction declaration whose getDelegate takes a receiver; its getter is narrowed to
 * ReflectGetterFunctionB.
 */
package kotlin.reflect.variance;

import functions.OneArgFunction;

public abstract interface ReflectDelegatedMutable extends ReflectDeclaration, OneArgFunction {
   Object getDelegate(Object receiver);

   @Override
   ReflectGetterFunctionB getGetter();
}
