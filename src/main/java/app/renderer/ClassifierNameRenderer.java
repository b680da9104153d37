/*
 * Declares one call that produces a name string from a g_2 and an i_2.
 */
package app.renderer;

import O7.i_2;
import p7.g_2;

public interface ClassifierNameRenderer {
  String renderName(g_2 p0, i_2 p1);
}
