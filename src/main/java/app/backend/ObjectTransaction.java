package app.backend;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.transaction.ITransaction;

/**
 * Runs one ResultTransformer as a database transaction and keeps what it returned, for
 * DatabaseTransactionRunner to hand back once the transaction has ended.
 */
public final class ObjectTransaction implements ITransaction {
    public final ResultTransformer operation;
    public Object result;

    public ObjectTransaction(ResultTransformer operation) {
        this.operation = operation;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        this.result = operation.execute(new DbTransactionHolder(databaseWrapper));
    }
}
