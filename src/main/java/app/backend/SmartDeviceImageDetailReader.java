/*
 * Reads one image-detail entry by key from the cached store and turns it into a
 * SmartDeviceImageDetail. The store is opened, searched, read and closed while the shared helper's
 * lock is held, so calls on the same helper run one at a time. The entry is then copied into a new
 * detail object outside the lock.
 */
package app.backend;

import android.content.Context;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageDetail;

public final class SmartDeviceImageDetailReader {

    public static final Logger2 LOGGER = new Logger2(SmartDeviceImageDetailReader.class);

    public final Context context;
    public final LazyHelperHolder cache;

    public SmartDeviceImageDetailReader(Context context, LazyHelperHolder cache) {
        this.context = context;
        this.cache = cache;
    }

    /**
     * Reads the image detail stored under the given key.
     *
     * @param key Key of the stored entry.
     * @return Image detail information, {@code null} if the store can't be opened or has no such entry.
     */
    public final SmartDeviceImageDetail getImageDetail(String key) {
        ImageDetailCaches.Cache helper = this.cache.helper;
        ImageDetailCaches.Entry entry;
        // Holding the helper's monitor makes open, find, read and close a single step for every
        // thread that synchronizes on the same helper.
        synchronized (helper) {
            if (helper.database.open()) {
                try {
                    if (helper.database.find(key)) {
                        entry = ImageDetailReaders.EntryReader.read(helper.database);
                    } else {
                        entry = null;
                    }
                } finally {
                    // Closes the store even when find or read throws; such an exception still
                    // reaches the caller after the close.
                    helper.database.close();
                }
            } else {
                entry = null;
            }
        }
        if (entry == null) {
            LazyHelperHolder.log.getClass();
            return null;
        }

        LazyHelperHolder.log.getClass();

        SmartDeviceImageDetail detail = new SmartDeviceImageDetail(
                entry.imageId,
                entry.fileName,
                entry.filePath,
                entry.fileSize,
                entry.width,
                entry.height,
                entry.mimeType,
                entry.dateTaken,
                entry.orientation);
        // lensName is not a constructor argument, so it is copied separately after construction.
        detail.lensName = entry.lensName;
        return detail;
    }
}
