/*
 * A FunctionDelegate that is also Kotlin's Function5, taking five Object arguments and returning
 * Object.
 */
package functions;

import app.lazy.FunctionDelegate;

public interface FiveArgFunction extends FunctionDelegate, kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
  Object invoke(Object one, Object two, Object three, Object four, Object five);
}
