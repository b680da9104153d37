/*
 * Reads a little-endian short from the reply to the request that ShortCommandBase builds around
 * code 0xD23A.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * short型の値を読み取るコマンド
 */
public class ShortReadOperation extends ShortCommandBase {
  private static final String logTag = "Z1";

  private short value = 0;

  public ShortReadOperation(Connection con) {
    super(con);
  }

  @Override
  public void parseResponse(PtpResponse res) {
    byte[] data = res.getData();
    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    try {
      // With fewer than 2 data bytes this throws and is logged; value keeps what it held (0 at
      // first) and success stays unset.
      value = buffer.getShort();
      setSuccess(true);
    }
    catch (Exception e) {
      PtpLog.error(logTag, "command response deserialize error", e);
    }
  }

  @Override
  public short getOperationCode() {
    return (short) 0xD23A;
  }

  public short getValue() {
    return value;
  }
}
