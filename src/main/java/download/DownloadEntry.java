package download;

import java.util.concurrent.Future;

/**
 * One running byte stream of a camera object: its future, and the object id it was started for.
 */
public final class DownloadEntry {
    public final Future task;
    public final int id;

    public DownloadEntry(Future task, int id) {
        this.task = task;
        this.id = id;
    }
}
