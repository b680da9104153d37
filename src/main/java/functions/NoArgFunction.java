/*
 * A FunctionDelegate that is also Kotlin's Function0, returning Object with no arguments.
 */
package functions;

import app.lazy.FunctionDelegate;

public interface NoArgFunction extends FunctionDelegate, kotlin.jvm.functions.Function0<Object> {
  Object invoke();
}
