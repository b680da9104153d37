/*
 * Function description with inline, external, operator, suspend and infix flags on ReflectBase.
 */
package kotlin.reflect.variance;

import app.lazy.FunctionDelegate;

public abstract interface ReflectFunction extends ReflectBase, FunctionDelegate {
   boolean isInline();

   boolean isExternal();

   boolean isOperator();

   @Override
   boolean isSuspend();

   boolean isInfix();
}
