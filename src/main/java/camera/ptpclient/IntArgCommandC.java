/*
 * Sends operation code -27615 with the stored int as its only parameter. LongValueReadRequest
 * builds one of these to request a value.
 */
package camera.ptpclient;

public class IntArgCommandC extends TransactionOperation {
    private int value;

    public IntArgCommandC(Connection connection, int value2) {
        super(connection);
        this.value = value2;
    }

    @Override
    public short getOperationCode() {
        return -27615;
    }

    @Override
    public int[] getParams() {
        return new int[]{this.value};
    }
}
