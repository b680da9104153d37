package functions;

import app.lazy.FunctionDelegate;

/**
 * Six-argument delegate; arguments are passed untyped, in declaration order.
 */
public interface SixArgFunction extends FunctionDelegate {
  Object invoke(Object one, Object two, Object three, Object four, Object five, Object six);
}
