/*
 * A FunctionDelegate that is also Kotlin's Function3 with three Object arguments.
 */
package functions;

import app.lazy.FunctionDelegate;

public interface ThreeArgFunction extends FunctionDelegate, kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
  Object invoke(Object one, Object two, Object three);
}
