package camera.ptpclient;

import java.io.ByteArrayOutputStream;

/**
 * The StorageInfo dataset of one storage (GetStorageInfo), as the bytes the camera sent.
 */
public class StorageInfo {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public synchronized void append(byte[] data) {
        bytes.write(data, 0, data.length);
    }

    public synchronized byte[] getData() {
        return bytes.toByteArray();
    }
}
