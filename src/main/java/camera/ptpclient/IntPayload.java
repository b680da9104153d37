/*
 * Immutable holder for one int value, exposed as a PtpCommand.
 */
package camera.ptpclient;

/**
 * int型の値を1つだけ含むデータ型
 */
public class IntPayload implements PtpCommand {
  private final int value;

  public IntPayload(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
