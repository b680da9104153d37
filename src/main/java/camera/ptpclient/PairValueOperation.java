/*
 * Reads one little-endian int from the reply to the 0xD1A8 request and splits it into high and low
 * 16-bit halves, the reverse of the packing in IntPairCommand.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 1つの int を上位 16bit と下位 16bit の組として接続先カメラから読み取るコマンドクラス
 */
public class PairValueOperation extends ShortCommandBase {
  private static final String logTag = "x2";

  private int low = 0;
  private int high = 0;

  public PairValueOperation(Connection con) {
    super(con);
  }

  @Override
  public void parseResponse(PtpResponse res) {
    byte[] data = res.getData();
    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    try {
      int pair = buffer.getInt();
      // Masking after the signed shift keeps high within 0–65535; e.g. 0xABCDFACE gives high
      // 0xABCD and low 0xFACE.
      high = (pair >> 16) & 0xFFFF;
      low = pair & 0xFFFF;
      setSuccess(true);
    }
    catch (Exception e) {
      PtpLog.error(logTag, "command response deserialize error", e);
    }
  }

  @Override
  public short getOperationCode() {
    return (short) 0xD1A8;
  }

  public int getLow() {
    return low;
  }

  public int getHigh() {
    return high;
  }
}
