package app.backend;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.transaction.ITransaction;

/**
 * Runs one ResultTransformer on the transaction's database and keeps what it returns, for
 * DatabaseTransactionRunner to hand back.
 */
public final class ObjectTransaction implements ITransaction {
    public final ResultTransformer operation;
    public Object result;

    public ObjectTransaction(ResultTransformer operation) {
        this.operation = operation;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        result = operation.transform(new DbTransactionHolder(databaseWrapper));
    }
}
