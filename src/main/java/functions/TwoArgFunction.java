/*
 * A FunctionDelegate that is also Kotlin's Function2 over Object arguments and result.
 */
package functions;

import app.lazy.FunctionDelegate;

public interface TwoArgFunction extends FunctionDelegate, kotlin.jvm.functions.Function2<Object, Object, Object> {
  Object invoke(Object one, Object two);
}
