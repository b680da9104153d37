/*
 * Base for reads that pass the subclass's short code to a ShortArgCommand request. On response
 * code 0x2001 the reply goes to the subclass's parseResponse, and any other code is ignored here.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * short型のオペレーションコードを渡す読み取り系コマンド用基底クラス
 */
public abstract class ShortCommandBase extends TransactionBase {
  public ShortCommandBase(Connection con) {
    super(con);
  }

  public static Set<Short> getCallOperationCodes() {
    return ShortArgCommand.getCallOperationCodes();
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
    return new ShortArgCommand(getConnection(), getOperationCode());
  }

  /**
   * Builds a new request only to read that request's own code, which is not the subclass's
   * getOperationCode.
   */
  public short getCallRequestCode() {
    return ((PtpRequest)createRequest()).getOperationCode();
  }

  public abstract short getOperationCode();
}
