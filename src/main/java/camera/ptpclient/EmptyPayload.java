package camera.ptpclient;

/**
 * 値を持たない空のデータ型
 */
public class EmptyPayload implements PtpCommand {}
