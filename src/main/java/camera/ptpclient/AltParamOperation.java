/*
 * Describes a request with operation code 0x943B that carries a single int parameter;
 * IntCommandBase builds it so that each subclass's code travels as that parameter.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * int型のパラメーターを1つだけ渡すオペレーション (0x943B)
 */
public class AltParamOperation extends TransactionOperation {
  private final int param;

  public AltParamOperation(Connection con, int param) {
    super(con);
    this.param = param;
  }

  /**
   * Returns a new one-element set on every call, so callers do not share it.
   */
  public static Set<Short> getCallOperationCodes() {
    Set<Short> codes = new HashSet<>();
    codes.add((short) 0x943B);
    return codes;
  }

  @Override
  public short getOperationCode() {
    return (short) 0x943B;
  }

  @Override
  public int[] getParams() {
    int[] params = {param};
    return params;
  }
}
