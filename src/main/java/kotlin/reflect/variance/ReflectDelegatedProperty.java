/*
 * NoArgFunction declaration with an argument-free getDelegate; its getter is narrowed to
 * ReflectGetter.
 */
package kotlin.reflect.variance;

import functions.NoArgFunction;

public abstract interface ReflectDelegatedProperty extends ReflectDeclaration, NoArgFunction {
   Object getDelegate();

   @Override
   ReflectGetter getGetter();
}
