package functions;

import app.lazy.FunctionDelegate;

/**
 * Seven-argument delegate; arguments are passed untyped, in declaration order.
 */
public interface SevenArgFunction extends FunctionDelegate {
  Object invoke(Object one, Object two, Object three, Object four, Object five, Object six, Object seven);
}
