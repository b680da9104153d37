/*
 * Describes a transaction request with operation code -27599 and five parameters, sent in
 * constructor order.
 */
package camera.ptpclient;

public class GenericVendorCommand extends TransactionOperation {
    private final int firstParam;
    private final long secondParam;
    private final long thirdParam;
    private final long fourthParam;
    private final long fifthParam;

    public GenericVendorCommand(Connection connection, int firstParam, long secondParam, long thirdParam, long fourthParam, long fifthParam) {
        super(connection);
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.thirdParam = thirdParam;
        this.fourthParam = fourthParam;
        this.fifthParam = fifthParam;
    }

    @Override
    public short getOperationCode() {
        return -27599;
    }

    @Override
    public int[] getParams() {
        // Each long parameter is cast to int, which keeps only its low 32 bits, so 0x1_0000_0005L
        // is sent as 5 and 0xFFFFFFFFL is sent as -1.
        return new int[]{this.firstParam, (int) this.secondParam, (int) this.thirdParam, (int) this.fourthParam, (int) this.fifthParam};
    }
}
