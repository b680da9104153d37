/*
 * Defers a lookup of upload records by name until a database transaction runs it.
 */
package app.backend;

import java.util.List;

public final class DeferredListQuery implements ResultTransformer {
    public final List items;
    public final LanvoToUploadManager owner;

    public DeferredListQuery(LanvoToUploadManager lanvoToUploadManager, List list) {
        this.owner = lanvoToUploadManager;
        this.items = list;
    }

    @Override
    public final Object execute(DbTransactionHolder dbTransactionHolder) {
        LanvoToUploadManager lanvoToUploadManager = this.owner;
        // The transaction holder passed in is not read; the query goes through the owner's
        // uploadDao with the list captured at construction.
        return lanvoToUploadManager.uploadDao.findAllByNames(this.items);
    }
}
