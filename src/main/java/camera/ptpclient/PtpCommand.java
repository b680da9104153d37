package camera.ptpclient;

/**
 * Marker interface for outbound PTP commands sent to the camera.
 */
public interface PtpCommand {}
