/*
 * Describes request 0x1007. Its three int parameters are, in order, the ContainerInfo's code,
 * container type and data index; IntArrayOperation2 builds this request.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class IntArrayParamOperation extends TransactionOperation {
  private final ContainerInfo params;

  public IntArrayParamOperation(Connection con, ContainerInfo params) {
    super(con);
    this.params = params;
  }

  /**
   * Returns a new one-element set on every call.
   */
  public static Set<Short> getCallOperationCodes() {
    Set<Short> codes = new HashSet<>();
    codes.add((short) 0x1007);
    return codes;
  }

  @Override
  public short getOperationCode() {
    return 0x1007;
  }

  @Override
  public int[] getParams() {
    int[] params = {this.params.getCode(), this.params.getContainerType(), this.params.getDataIndex()};
    return params;
  }
}
