/*
 * Runs a command that carries no data by sending a NoArgCommand request. Success is set only when
 * the response code is 0x2001, and any reply data is never read.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * カメラにデータを送ったりせずに、何かしらのコンマンドを実行させるだけのコマンドクラス
 */
public class NoDataOperation extends TransactionBase {
  public NoDataOperation(Connection con) {
    super(con);
  }

  public static Set<Short> getCallOperationCodes() {
    return NoArgCommand.getCallOperationCodes();
  }

  @Override
  public void handleResponse(PtpResponse r) {
    switch (r.getCode()) {
      case 0x2001: // OK
        setSuccess(true);
        break;
    }
  }

  @Override
  public PtpCommand createRequest() {
    return new NoArgCommand(getConnection());
  }
}
