package camera.ptpclient;

/**
 * The camera answered a probe request on the event channel.
 */
public class ReadyEvent implements PtpEvent {
}
