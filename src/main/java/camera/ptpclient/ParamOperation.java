/*
 * Describes request 0x943A, which carries one int parameter; DeviceValueOperation builds it with
 * its param and reports its code through getCallOperationCodes.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * int型のパラメーターを1つだけ渡すオペレーション (0x943A)
 * DeviceValueOperation の取得要求に使われる
 */
public class ParamOperation extends TransactionOperation {
  private final int param;

  public ParamOperation(Connection con, int param) {
    super(con);
    this.param = param;
  }

  /**
   * Returns a new one-element set on every call.
   */
  public static Set<Short> getCallOperationCodes() {
    Set<Short> codes = new HashSet<>();
    codes.add((short) 0x943A);
    return codes;
  }

  @Override
  public short getOperationCode() {
    return (short) 0x943A;
  }

  @Override
  public int[] getParams() {
    int[] params = {param};
    return params;
  }
}
