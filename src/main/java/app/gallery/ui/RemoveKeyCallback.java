/*
 * Function1 callback that, given a Throwable or null, removes this key from the adapter's load
 * jobs while holding the lock on that collection, then returns Unit.
 */
package app.gallery.ui;

public final class RemoveKeyCallback implements kotlin.jvm.functions.Function1 {

    public final GalleryAdapter adapter;

    public final int key;

    public RemoveKeyCallback(GalleryAdapter owner, int key) {
        this.adapter = owner;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        GalleryAdapter owner = this.adapter;
        int key = this.key;
        Throwable th = (Throwable) obj;
        synchronized (owner.getLoadJobs()) {
            // Boxed to Integer, so the removal is by value.
            owner.getLoadJobs().remove(Integer.valueOf(key));
        }
        return kotlin.Unit.INSTANCE;
    }
}
