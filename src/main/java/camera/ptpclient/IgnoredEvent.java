package camera.ptpclient;

/**
 * A packet that nobody waits for, such as the acknowledgement of the event channel.
 */
public class IgnoredEvent implements PtpEvent {
}
