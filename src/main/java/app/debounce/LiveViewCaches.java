/*
 * Process-wide static state: two LruCaches keyed by string, each capped at 500 entries because
 * sizeOf is not overridden, and a single-permit semaphore.
 */
package app.debounce;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.concurrent.Semaphore;

public abstract class LiveViewCaches {
    public static final LruCache<String, Bitmap> frameCache = new LruCache<>(500);
    public static final LruCache<String, Integer> bitmapCache = new LruCache<>(500);
    public static final Semaphore decodeSemaphore = new Semaphore(1);
}
