/*
 * Reads a little-endian int from the reply to the request that ShortCommandBase builds around code
 * 0xD0A4.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * int型の値を返すコマンドの実装
 * 値の読み取り用クラス
 */
public class IntValueOperation extends ShortCommandBase {
  private static final String logTag = "O1";

  /**
   * -1 stays until a reply with at least 4 data bytes is parsed; shorter data throws, is logged,
   * and leaves success unset.
   */
  private int value = -1;

  public IntValueOperation(Connection con) {
    super(con);
  }

  @Override
  public void parseResponse(PtpResponse res) {
    byte[] data = res.getData();
    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    try {
      value = buffer.getInt();
      setSuccess(true);
    }
    catch (Exception e) {
      PtpLog.error(logTag, "command response deserialize error", e);
    }
  }

  @Override
  public short getOperationCode() {
    return (short) 0xD0A4;
  }

  public int getValue() {
    return value;
  }
}
