package app.backend;

import java.io.File;
import java.util.Date;

/**
 * Where SmartDeviceImageDetailReader reads an image's detail from: the image file on disk, found by
 * its path. A Cache holds one store; open, find, read (ImageDetailReaders.EntryReader) and close
 * run under the cache's lock.
 */
public final class ImageDetailCaches {
    private ImageDetailCaches() {
    }

    public static class Cache {
        public final Store database = new Store();
    }

    /**
     * find keeps the file it found until close or the next open.
     */
    public static final class Store {
        public File file;

        public boolean open() {
            this.file = null;
            return true;
        }

        public boolean find(String path) {
            File found = new File(path);
            this.file = found.isFile() ? found : null;
            return this.file != null;
        }

        public void close() {
            this.file = null;
        }
    }

    /**
     * One image's detail as SmartDeviceImageDetail takes it.
     */
    public static final class Entry {
        public long imageId;
        public String fileName;
        public String filePath;
        public long fileSize;
        public int width;
        public int height;
        public String mimeType;
        public Date dateTaken;
        public int orientation;
        /** The lens the EXIF names; empty when it names none. */
        public String lensName = "";
    }
}
