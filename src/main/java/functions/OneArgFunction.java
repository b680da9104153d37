/*
 * A FunctionDelegate that is also Kotlin's Function1, mapping Object to Object.
 */
package functions;

import app.lazy.FunctionDelegate;

public interface OneArgFunction extends FunctionDelegate, kotlin.jvm.functions.Function1<Object, Object> {
  Object invoke(Object one);
}
