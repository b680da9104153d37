/*
 * Wraps one final SetStillFocusMeteringModeTask reference that is passed in at construction.
 */
package app.backend;

public final class StateHolder2 {

  public final SetStillFocusMeteringModeTask state;

  public StateHolder2(SetStillFocusMeteringModeTask state) {
        this.state = state;
  }
}
