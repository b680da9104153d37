package com.raizlabs.android.dbflow.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Part of the DBFlow 4 replacement (see FlowManager): a body that runs inside one transaction.
 */
public interface ITransaction {
    void execute(DatabaseWrapper databaseWrapper);
}
