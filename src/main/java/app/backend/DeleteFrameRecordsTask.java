/*
 * Deletes every stored SmartDeviceImageUpload row inside the transaction the caller passes in, and
 * returns null.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public final class DeleteFrameRecordsTask implements ResultTransformer {
   public final LanvoToUploadManager database;

   @Override
   public final Object execute(DbTransactionHolder transactionHolder) {
      LanvoToUploadRepository uploadDao = this.database.uploadDao;
      DbTransactionHolder transaction = DbTransactionHolder.requireTransaction(transactionHolder);
      // The delete has no WHERE clause, so it empties the whole table on the holder's database.
      SQLite.delete().from(SmartDeviceImageUpload.class).execute(transaction.database);
      return null;
   }

   public DeleteFrameRecordsTask(LanvoToUploadManager database) {
      this.database = database;
   }
}
