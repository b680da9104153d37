/*
 * Transaction operation with code -27596 whose three int parameters come from a ContainerInfo: its
 * code, container type and data index.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class ThreeParamOperation extends TransactionOperation {
    private final ContainerInfo params;

    public ThreeParamOperation(Connection session, ContainerInfo p) {
        super(session);
        this.params = p;
    }

    public static Set<Short> getCallOperationCodes() {
        // A new set each call, holding the same code that getOperationCode returns.
        Set<Short> commonCodes = new HashSet();
        commonCodes.add((short) -27596);
        return commonCodes;
    }

    @Override
    public short getOperationCode() {
        return (short) -27596;
    }

    @Override
    public int[] getParams() {
        // The order is code, container type, data index. The ContainerInfo is read at each call,
        // so it must be non-null by then.
        return new int[]{this.params.getCode(), this.params.getContainerType(), this.params.getDataIndex()};
    }
}
