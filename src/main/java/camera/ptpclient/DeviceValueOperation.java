/*
 * Fetches a device value by sending a 0x943A request with one int parameter, then parses the reply
 * data into a payload of type T. The payload is built by reflection from T's no-argument
 * constructor, so T must declare one; otherwise construction fails with one of the declared
 * reflection exceptions. Only response code 0x2001 leads to parsing.
 */
package camera.ptpclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

/**
 * カメラからの汎用データを取得するコマンドクラス
 * 取得値の型 T はレスポンスの Data フィールドをパースするクラス
 */
public class DeviceValueOperation<T extends IntPropDescriptor> extends TransactionBase {
  private static final String logTag = "X0";

  private final int param;
  private final T payload;

  public DeviceValueOperation(Connection con, int elem, Class<T> type)
      throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
    super(con);
    this.param = elem;
    Constructor<T> constructor = type.getDeclaredConstructor();
    this.payload = constructor.newInstance();
  }

  private void parseResponse(PtpResponse r) {
    try {
      byte[] data = r.getData();
      // Empty data still counts as success and leaves the payload at its defaults; a parse error
      // is logged and success stays unset.
      if (data.length > 0) {
        payload.parse(data);
      }
      setSuccess(true);
    }
    catch (Exception e) {
      PtpLog.error(logTag, "command response deserialize error", e);
    }
  }

  public static Set<Short> getCallOperationCodes() {
    return ParamOperation.getCallOperationCodes();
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
    return new ParamOperation(getConnection(), param);
  }

  public T getPayload() {
    return payload;
  }

  public short getOperationCode() {
    // Builds a throwaway request only to read its code, which is always 0x943A.
    return ((PtpRequest)createRequest()).getOperationCode();
  }

  public int getParam() {
    return param;
  }
}
