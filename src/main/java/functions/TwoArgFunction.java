package functions;

import app.lazy.FunctionDelegate;

/**
 * Two-argument delegate; arguments are passed untyped, in declaration order.
 */
public interface TwoArgFunction extends FunctionDelegate {
  Object invoke(Object one, Object two);
}
