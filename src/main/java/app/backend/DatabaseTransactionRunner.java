package app.backend;

import com.raizlabs.android.dbflow.config.FlowManager;

public final class DatabaseTransactionRunner {
    // Runs the operation inside a database transaction and returns its result.
    public final Object runInTransaction(ResultTransformer transactionOperation) {
        ObjectTransaction objectTransaction = new ObjectTransaction(transactionOperation);
        // Runs on the BackendBase database. The result is read only after executeTransaction
        // returns.
        FlowManager.getDatabase(BackendBase.class).executeTransaction(objectTransaction);
        return objectTransaction.result;
    }
}
