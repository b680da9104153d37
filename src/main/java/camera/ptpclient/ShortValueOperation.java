/*
 * Reads a little-endian short from the reply to the request that ShortCommandBase builds around
 * code 0x5005.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * short型の値を読み取るコマンドの実装
 */
public class ShortValueOperation extends ShortCommandBase {
  private static final String logTag = "Y2";

  private short value = 0;

  public ShortValueOperation(Connection con) {
    super(con);
  }

  @Override
  public void parseResponse(PtpResponse res) {
    byte[] data = res.getData();
    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    try {
      // Data shorter than 2 bytes throws and is logged; value keeps what it held (0 at first) and
      // success stays unset.
      value = buffer.getShort();
      setSuccess(true);
    }
    catch (Exception e) {
      PtpLog.error(logTag, "command response deserialize error", e);
    }
  }

  @Override
  public short getOperationCode() {
    return 0x5005;
  }

  public short getValue() {
    return value;
  }
}
