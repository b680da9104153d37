package camera.ptpclient;

/**
 * One storage the camera reported: its id and its StorageInfo dataset.
 */
public class StorageEntry {
    public final int id;
    public final StorageInfo storageInfo;

    public StorageEntry(int id, StorageInfo storageInfo) {
        this.id = id;
        this.storageInfo = storageInfo;
    }

    public static StorageEntry create(int id, StorageInfo storageInfo) {
        return new StorageEntry(id, storageInfo);
    }
}
