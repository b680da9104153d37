package functions;

import app.lazy.FunctionDelegate;

/**
 * One-argument delegate; the argument and the result are untyped Objects.
 */
public interface OneArgFunction extends FunctionDelegate {
  Object invoke(Object one);
}
