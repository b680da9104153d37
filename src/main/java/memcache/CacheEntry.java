/*
 * StringCache entry, valid while now minus storedAt stays below maxAgeMillis.
 */
package memcache;

public final class CacheEntry {
  public String value;
  public long storedAt;
  public long maxAgeMillis;
}
