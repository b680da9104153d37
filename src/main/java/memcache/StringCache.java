package memcache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe cache of string values that expire once their maximum age has passed.
 */
public abstract class StringCache {
  /**
   * Shared by all callers. Keys must not be null, because ConcurrentHashMap rejects null keys.
   */
  public static final ConcurrentHashMap entries = new ConcurrentHashMap();

  /**
   * Returns the value only while the entry is younger than its max age. An expired entry is
   * removed on this read, and null is returned.
   */
  public static String get(String key) {
    ConcurrentHashMap _entries = entries;
    if (_entries != null) {
      CacheEntry currentValue = (CacheEntry) _entries.get(key);
      if (currentValue != null) {
        long now = System.currentTimeMillis();
        String st = currentValue.value;
        // The comparison is strict: with storedAt 1,000 and a one-day max age, a read at
        // 86,401,000 already misses.
        if (now - currentValue.storedAt < currentValue.maxAgeMillis && st != null) {
          return st;
        }
        _entries.remove(key, currentValue);
        return null;
      }
    }
    return null;
  }

  public static void put(String key, String value) {
    // Null is stored as "", so a later get returns "" rather than null.
    if (value == null) {
      value = "";
    }

    ConcurrentHashMap _entries = entries;
    // A new entry replaces any existing one, which also restarts its age.
    CacheEntry currentValue = new CacheEntry();
    currentValue.value = value;
    // 86,400,000 ms, one day; every put resets it.
    currentValue.maxAgeMillis = 24 * 60 * 60 * 1000L;
    currentValue.storedAt = System.currentTimeMillis();

    _entries.put(key, currentValue);
  }
}
