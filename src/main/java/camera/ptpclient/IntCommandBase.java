/*
 * Base for reads that send the subclass's int code as the single parameter of a 0x943B request. On
 * response code 0x2001 the reply goes to the subclass's parseResponse, and other codes are ignored
 * here.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * int型のオペレーションコードを渡す読み取り系コマンド用基底クラス
 */
public abstract class IntCommandBase extends TransactionBase {
  public IntCommandBase(Connection con) {
    super(con);
  }

  public static Set<Short> getCallOperationCodes() {
    return AltParamOperation.getCallOperationCodes();
  }

  @Override
  public void handleResponse(PtpResponse r) {
    switch (r.getCode()) {
      case 0x2001: // OK
        parseResponse(r);
        break;
    }
  }

  public abstract void parseResponse(PtpResponse r);

  @Override
  public PtpCommand createRequest() {
    return new AltParamOperation(getConnection(), getOperationCode2());
  }

  /**
   * Returns 0x943B, the request's own code, not getOperationCode2.
   */
  public short getCallRequestCode() {
    return ((PtpRequest)createRequest()).getOperationCode();
  }

  public abstract int getOperationCode2();
}
