/*
 * Static helpers for camera action results: one tests a result for an ActionErrorWithCode whose
 * code is 8202, the other accepts a failed operation's name and result but has an empty body.
 */
package app.backend;

import results.ActionResult;
import results.ActionErrorWithCode;

public abstract class CommandResultUtil {
   public static final TagLogger LOGGER = new TagLogger(CommandResultUtil.class);

    public static boolean isRejected(ActionResult result) {
      // Any other result type, including null, gives false before the cast is reached.
      if (!(result instanceof ActionErrorWithCode)) {
         return false;
      }
      return ((ActionErrorWithCode) result).code == 8202;
   }

    public static void logFailure(String operationName, ActionResult outcome) {
      // Intentionally does nothing.
   }
}
