/*
 * Reads a little-endian short from the reply to the 0x943B request that IntCommandBase builds with
 * 0x1D047 as its parameter.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * int型のコードを渡して接続先カメラから 2バイトの値を読み取るコマンドクラス
 */
public class ShortStatusOperation extends IntCommandBase {
  private static final String logTag = "a3";

  private short value = 0;

  public ShortStatusOperation(Connection con) {
    super(con);
  }

  @Override
  public void parseResponse(PtpResponse res) {
    byte[] data = res.getData();
    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    try {
      // Fewer than 2 data bytes throws, which is logged; value keeps what it held (0 at first) and
      // success stays unset.
      value = buffer.getShort();
      setSuccess(true);
    }
    catch (Exception e) {
      PtpLog.error(logTag, "command response deserialize error", e);
    }
  }

  @Override
  public int getOperationCode2() {
    return 0x1D047;
  }

  public short getValue() {
    return value;
  }
}
