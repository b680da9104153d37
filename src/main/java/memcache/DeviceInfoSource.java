/*
 * Supplies background-running state plus Android and subscriber IDs to its callers.
 */
package memcache;

public interface DeviceInfoSource {
  boolean isBackgroundRunning();
  String getAndroidId();
  String getSubscriberId();
}
