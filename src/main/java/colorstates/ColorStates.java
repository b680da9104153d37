/*
 * Shared state-set arrays for color lookups, plus orDefault, which never returns null.
 */
package colorstates;

import android.content.res.ColorStateList;
import android.graphics.Color;

/** State sets, and a fallback for a missing ColorStateList.
  */
public abstract class ColorStates {

  public static final int[] STATE_PRESSED = new int[] { android.R.attr.state_pressed };
  /**
   * Matches only when the view is both selected and pressed.
   */
  public static final int[] STATE_SELECTED_PRESSED = new int[] { android.R.attr.state_selected, android.R.attr.state_pressed };
  public static final int[] STATE_SELECTED = new int[] { android.R.attr.state_selected };

  /**
   * Returns d as is, or builds a list that gives transparent for every state.
   */
  public static ColorStateList orDefault(ColorStateList d) {
    return d != null ? d : ColorStateList.valueOf(Color.TRANSPARENT);
  }

}
