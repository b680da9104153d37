/*
 * Sends an IntArgCommand with one int parameter and, on response code 0x2001, parses the reply
 * data into a PtpDataPacket that getPropertyStore exposes. Empty data counts as success without
 * parsing; a parse failure is logged and leaves success unset.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * int型のパラメーターを1つ渡し、レスポンスを PtpDataPacket にパースするコマンドの実装
 */
public class PropertyListOperation extends TransactionBase {
  private static final String logTag = "c2";

  /**
   * Created once and handed only to parse, so getPropertyStore always returns this same object.
   */
  private final PtpDataPacket propertyStore = new PtpDataPacket();
  private final int param;

  public PropertyListOperation(Connection con, int the) {
    super(con);
    this.param = the;
  }

  private void parseResponse(PtpResponse r) {
    try {
      byte[] data = r.getData();
      if (data.length > 0) {
        propertyStore.parse(data);
      }
      setSuccess(true);
    }
    catch (Exception e) {
      PtpLog.error(logTag, "command response deserialize error", e);
    }
  }

  public static Set<Short> getCallOperationCodes() {
    return IntArgCommand.getCallOperationCodes();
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
    return new IntArgCommand(getConnection(), param);
  }

  public PtpDataPacket getPropertyStore() {
    return propertyStore;
  }
}
