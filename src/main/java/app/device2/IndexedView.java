package app.device2;

/**
 * The type ImageDownloadManager declares it implements; no caller uses a member of it.
 */
public interface IndexedView {
}
