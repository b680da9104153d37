/*
 * Writes one value made of two 16-bit halves, using operation code 0xD100.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Int型の Pair(ex: 0xABCDFACE のような 1 int = high 2byte + low 2byte な値)を
 * カメラに書き込む書き込みコマンド
 */
public class IntPairCommand extends AbstractOperationCommand {

  private final int high;
  private final int low;

  public IntPairCommand(Connection con, int high, int low) {
    super(con);
    this.high = high;
    this.low = low;
  }

  private int packPair(int high, int low) {
    // high fills bits 16–31 and low is masked to bits 0–15; e.g. high 0xABCD with low 0xFACE gives
    // 0xABCDFACE.
    return ((high << 16) | (low & 0xFFFF));
  }

  @Override
  public byte[] getParams() {
    // Sent as 4 little-endian bytes, so 0xABCDFACE goes out as CE FA CD AB.
    return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(packPair(high, low)).array();
  }

  @Override
  public short getOperationCodeValue() {
    return (short) 0xD100;
  }
}
