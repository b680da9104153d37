/*
 * Plain mutable holder of three boolean flags and three double values.
 */
package camera.settings;

public final class ToggleState {
    public boolean locked;
    public boolean visible;
    public boolean enabled;
    public double level;
    public double ratio;
    public double scale;
}
