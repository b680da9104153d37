/*
 * Requests an int array with a 0x1007 request whose three parameters come from a ContainerInfo.
 * The reply is decoded as a little-endian count followed by that many ints. A failed decode resets
 * values to an empty array, so getValues never returns null.
 */
package camera.ptpclient;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;

/**
 * 接続先カメラから int型 の配列を IntArrayParamOperation を使って取得できるコマンドラッパー
 */
public class IntArrayOperation2 extends TransactionBase {
  private static final String logTag = "a2";

  private int[] values = new int[0];
  private final ContainerInfo params;

  public IntArrayOperation2(Connection con, ContainerInfo params) {
    super(con);
    this.params = params;
  }

  private void parseResponse(PtpResponse r) {
    try {
      byte[] data = r.getData();
      ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
      int arraySize = buffer.getInt();
      // Rejects a negative count, or one larger than the ints left, before allocating. Example: 8
      // data bytes leave 4 after the count, so any count above 1 fails.
      if (arraySize < 0 || arraySize > buffer.remaining() / 4) {
        throw new BufferUnderflowException();
      }
      int[] values = new int[arraySize];
      for (int i = 0; i < arraySize; i++) {
        values[i] = buffer.getInt();
      }
      // The field is replaced only after every element has been read.
      this.values = values;
      setSuccess(true);
    }
    catch (Exception e) {
      values = new int[0];
      PtpLog.error(logTag, "command response deserialize error", e);
    }
  }

  public static Set<Short> getCallOperationCodes() {
    return IntArrayParamOperation.getCallOperationCodes();
  }

  @Override
  public void handleResponse(PtpResponse r) {
    switch (r.getCode()) {
      case 0x2001: // OK
        parseResponse(r);
        break;
    }
  }

  @Override
  public PtpCommand createRequest() {
    return new IntArrayParamOperation(getConnection(), params);
  }

  @Override
  public long getTimeoutMs() {
    // Long.MAX_VALUE is returned here in place of a time limit.
    return Long.MAX_VALUE;
  }

  public int[] getValues() {
    return values;
  }
}
