/*
 * Builds one ImageTransferDestinationStore from the given Android Context and keeps it for the
 * holder's lifetime.
 */
package app.backend;

import android.content.Context;

@SuppressWarnings({"ClassCanBeRecord", "unused", "RedundantSuppression"})
public final class StoreProvider {

    public final ImageTransferDestinationStore store;

    public StoreProvider(Context context) {
        this.store = new ImageTransferDestinationStore(context);
    }
}
