/*
 * Describes request 0x1014, which carries one short parameter widened as unsigned.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * short型のパラメーターを符号なしで1つ渡すオペレーション (0x1014)
 */
public class ShortParamOperation extends TransactionOperation {
  private final short param;

  public ShortParamOperation(Connection con, short param) {
    super(con);
    this.param = param;
  }

  public static Set<Short> getCallOperationCodes() {
    Set<Short> codes = new HashSet<>();
    codes.add((short) 0x1014);
    return codes;
  }

  @Override
  public short getOperationCode() {
    return 0x1014;
  }

  @Override
  public int[] getParams() {
    // Masking keeps the value unsigned: (short) 0xFFFF is sent as 65535, not -1.
    int[] params = {param & 0xFFFF};
    return params;
  }
}
