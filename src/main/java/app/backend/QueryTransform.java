/*
 * Runs one lookup inside a database transaction: given the holder, it asks the upload manager's
 * DAO to take the entries named in the stored list and returns the DAO's result unchanged.
 */
package app.backend;

import java.util.List;

public final class QueryTransform implements ResultTransformer {

    public final LanvoToUploadManager queryExecutor;
    public final List params;

    public QueryTransform(LanvoToUploadManager lanvoToUploadManager, List params) {
        this.queryExecutor = lanvoToUploadManager;
        this.params = params;
    }

    @Override
    public final Object execute(DbTransactionHolder dbTransactionHolder) {
        return this.queryExecutor.uploadDao.takeByNames(dbTransactionHolder, params);
    }
}
