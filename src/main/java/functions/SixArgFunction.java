/*
 * A FunctionDelegate that is also Kotlin's Function6, taking six Object arguments and returning
 * Object.
 */
package functions;

import app.lazy.FunctionDelegate;

public interface SixArgFunction extends FunctionDelegate, kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {
  Object invoke(Object one, Object two, Object three, Object four, Object five, Object six);
}
