package camera.ptpclient;

/**
 * Whatever a connection hands its listeners: an operation response, a camera event or the outcome
 * of a failed transfer.
 */
public interface PtpEvent {
}
