package app.backend;

public final class DelegatingOperation implements ResultTransformer {

    public final LanvoToUploadManager delegate;

    public DelegatingOperation(LanvoToUploadManager lanvoToUploadManager) {
        delegate = lanvoToUploadManager;
    }

    /**
     * The transaction holder is not used; the result is everything the upload DAO's fetchAll
     * returns.
     */
    @Override
    public final Object execute(DbTransactionHolder dbTransactionHolder) {
        return delegate.uploadDao.fetchAll();
    }
}
