/*
 * Three detection switches, all off by default, which toString prints as one brace-wrapped line.
 */
package capture;

import app.backend.FormatUtils;

public final class DetectionFlags {

  public boolean subject
      = false;

  public boolean motion
      = false;

  public boolean distance
      = false;

  public DetectionFlags() {}

  /**
   * The int argument is discarded, so this acts the same as the no-argument constructor.
   */
  public DetectionFlags(int ignored) {}

  @Override
  public String toString() {
    return FormatUtils.formatMessage(
        "{ subject=%b, motion=%b, distance=%b }",
        subject, motion, distance);
  }

}
