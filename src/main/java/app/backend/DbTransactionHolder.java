package app.backend;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Holds a {@link DatabaseWrapper}.
 */
public final class DbTransactionHolder {

    /**
     * Database I/O transaction handle.
     */
    public final DatabaseWrapper database;

    /**
     * Constructor sets database transaction handle.
     *
     * @param databaseWrapper Database I/O transaction handle.
     */
    public DbTransactionHolder(DatabaseWrapper databaseWrapper) {
        // The wrapper is stored as given; null is not rejected here.
        this.database = databaseWrapper;
    }

    /**
     * Returns {@code transaction} if it is not null, or throws {@link IllegalArgumentException}.
     *
     * @param transaction Transaction object.
     * @return The given {@link DbTransactionHolder} object.
     */
    public static DbTransactionHolder requireTransaction(DbTransactionHolder transaction) {
        // Null is reported as IllegalArgumentException, not NullPointerException, so callers must
        // catch the former.
        if (transaction == null) {
            throw new IllegalArgumentException("Could not cast transaction data.");
        }
        return transaction;
    }
}
