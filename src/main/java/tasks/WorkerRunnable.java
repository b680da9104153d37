package tasks;

import app.backend.LiveViewThread;
import app.device2.ImageDownloadManager;
import app.text.AppHelper;

/**
 * The worker ImageDownloadManager.startWorkerThread starts (kind 2) when live view could not be
 * started: it stops the live view frame thread, whose own shutdown stops the live view image and
 * closes its pipe, and waits for it off the caller's thread. appHelper is kept as given.
 */
public final class WorkerRunnable implements Runnable {
    public final int kind;
    public final ImageDownloadManager manager;
    public final AppHelper appHelper;

    public WorkerRunnable(int kind, ImageDownloadManager manager, AppHelper appHelper) {
        this.kind = kind;
        this.manager = manager;
        this.appHelper = appHelper;
    }

    @Override
    public void run() {
        LiveViewThread thread = manager.liveViewThread;
        if (thread == null) {
            return;
        }
        manager.liveViewThread = null;
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
