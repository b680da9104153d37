/*
 * Wraps one call to removeNotUploadedExcept so it runs with a database transaction. It passes the
 * transaction holder and the kept item list, and returns the DAO's result unchanged.
 */
package app.backend;

import java.util.List;

public final class FilteredQuery implements ResultTransformer {
    public final LanvoToUploadManager delegate;
    public final List items;

    public FilteredQuery(LanvoToUploadManager delegate, List items) {
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    public final Object execute(DbTransactionHolder tx) {
        return delegate.uploadDao.removeNotUploadedExcept(tx, items);
    }
}
