/*
 * Reads one byte from the reply data to the request that ShortCommandBase builds around code
 * 0xD01F, and exposes that byte through getValue.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * バイト値を返す読み取りコマンドクラス
 */
public class ByteValueOperation extends ShortCommandBase {
  private static final String logTag = "X2";

  private byte value = 0;

  public ByteValueOperation(Connection con) {
    super(con);
  }

  @Override
  public void parseResponse(PtpResponse res) {
    byte[] data = res.getData();
    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    try {
      // Empty data makes get() throw BufferUnderflowException, which is logged; value keeps what
      // it held (0 at first) and success is not set.
      value = buffer.get();
      setSuccess(true);
    }
    catch (Exception e) {
      PtpLog.error(logTag, "command response deserialize error", e);
    }
  }

  @Override
  public short getOperationCode() {
    return (short) 0xD01F;
  }

  public byte getValue() {
    return value;
  }
}
