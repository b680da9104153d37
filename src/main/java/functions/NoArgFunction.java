package functions;

import app.lazy.FunctionDelegate;

/**
 * Delegate taking no arguments; invoke may return any object, or null.
 */
public interface NoArgFunction extends FunctionDelegate {
  Object invoke();
}
