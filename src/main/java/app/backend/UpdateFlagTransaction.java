/*
 * Sets the isHidden flag of one SmartDeviceImageRecord, found by its id, as a DBFlow transaction
 * step.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;

@SuppressWarnings("ClassCanBeRecord")
public final class UpdateFlagTransaction implements ResultTransformer {
    public final SessionBinding owner;
    public final long recordId;
    public final Boolean flag;

    public UpdateFlagTransaction(SessionBinding owner, long recordId, Boolean flag) {
        this.owner = owner;
        this.recordId = recordId;
        this.flag = flag;
    }

    @Override
    public final Object execute(DbTransactionHolder dbTransaction) {
        SmartDeviceImageRepository repo = this.owner.session;
        long id = this.recordId;
        Boolean bool = this.flag;
        // Queries by ID and takes at most one row. If no row matches, it throws CameraException,
        // so the transaction fails instead of returning with nothing changed.
        SmartDeviceImageRecord record = SQLite.select()
                .from(SmartDeviceImageRecord.class)
                .where(ImageRecordProperties2.ID.eq(id))
                .querySingle();
        if (record == null) {
            throw new CameraException();
        } else {
            record.isHidden = bool;
            // The save goes through the database taken from the given transaction holder, and the
            // step returns null because it has no result value.
            record.save(DbTransactionHolder.requireTransaction(dbTransaction).database);
            return null;
        }
    }
}
