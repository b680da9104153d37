/*
 * Runs one DAO call inside a database transaction. execute passes the transaction holder and the
 * list stored at construction to uploadDao.removeNotUploadedByNames and returns its result
 * unchanged. The list is kept by reference, so changes made to it before execute are seen.
 */
package app.backend;

import java.util.List;

public final class ValueProvider implements ResultTransformer {
    public final LanvoToUploadManager executor;
    public final List arguments;

    public ValueProvider(LanvoToUploadManager lanvoToUploadManager, List list) {
        this.executor = lanvoToUploadManager;
        this.arguments = list;
    }

    @Override
    public final Object execute(DbTransactionHolder dbTransactionHolder) {
        return this.executor.uploadDao.removeNotUploadedByNames(dbTransactionHolder, this.arguments);
    }
}
