/*
 * A PtpCommand that also supplies a data block and its transaction ID.
 */
package camera.ptpclient;

public interface DataPayload extends PtpCommand {

    byte[] getData();

    int getTransactionId();
}
