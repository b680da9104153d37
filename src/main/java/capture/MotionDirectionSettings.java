package capture;

/**
 * The directions whose movement counts for motion detection, one flag each, as the camera's
 * motion direction bits give them. All start false.
 */
public final class MotionDirectionSettings {
  public boolean lowerRight;
  public boolean lowerLeft;
  public boolean upperRight;
  public boolean upperLeft;
  public boolean right;
  public boolean left;
  public boolean under;
  public boolean up;

  public MotionDirectionSettings() {}

  public MotionDirectionSettings(boolean lowerRight, boolean lowerLeft, boolean upperRight, boolean upperLeft,
      boolean right, boolean left, boolean under, boolean up) {
    this.lowerRight = lowerRight;
    this.lowerLeft = lowerLeft;
    this.upperRight = upperRight;
    this.upperLeft = upperLeft;
    this.right = right;
    this.left = left;
    this.under = under;
    this.up = up;
  }
}
