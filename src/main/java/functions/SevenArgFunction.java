/*
 * A FunctionDelegate that is also Kotlin's Function7, taking seven Object arguments and returning
 * an Object.
 */
package functions;

import app.lazy.FunctionDelegate;

public interface SevenArgFunction extends FunctionDelegate, kotlin.jvm.functions.Function7<Object, Object, Object, Object, Object, Object, Object, Object> {
  Object invoke(Object one, Object two, Object three, Object four, Object five, Object six, Object seven);
}
