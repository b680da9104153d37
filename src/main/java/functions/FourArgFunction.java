/*
 * A FunctionDelegate that is also Kotlin's Function4 over Object arguments and result.
 */
package functions;

import app.lazy.FunctionDelegate;

public interface FourArgFunction extends FunctionDelegate, kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
  Object invoke(Object one, Object two, Object three, Object four);
}
