/*
 * Operation command that sends one byte, fixed at construction, as its only parameter under
 * operation code -12257.
 */
package camera.ptpclient;

public class ByteParamOperationB extends AbstractOperationCommand {
    private final byte value;

    public ByteParamOperationB(Connection session, byte b) {
        super(session);
        this.value = b;
    }

    @Override
    public byte[] getParams() {
        // A new one-element array on each call, so changing the result leaves the stored value
        // alone.
        return new byte[]{this.value};
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -12257;
    }
}
