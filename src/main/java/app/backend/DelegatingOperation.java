package app.backend;

public final class DelegatingOperation implements ResultTransformer {

    public final LanvoToUploadManager delegate;

    public DelegatingOperation(LanvoToUploadManager lanvoToUploadManager) {
        delegate = lanvoToUploadManager;
    }

    /**
     * The transaction holder is not used; the result is every upload row the upload DAO holds
     * (getAllUploads).
     */
    @Override
    public final Object execute(DbTransactionHolder dbTransactionHolder) {
        return delegate.uploadDao.getAllUploads();
    }
}
