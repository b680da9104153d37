/*
 * Sends operation code -26621 with two parameters: the int value and then the short argument.
 */
package camera.ptpclient;

public class IntShortArgCommand extends TransactionOperation {
    private final short arg2;
    private final int value;

    public IntShortArgCommand(Connection connection, int value, short arg2) {
        super(connection);
        this.value = value;
        this.arg2 = arg2;
    }

    @Override
    public short getOperationCode() {
        return -26621;
    }

    @Override
    public int[] getParams() {
        // The 0xffff mask treats the short as unsigned, so (short) -1 is sent as 65535.
        return new int[]{this.value, this.arg2 & 0xffff};
    }
}
