/*
 * Passes the holder to requireTransaction, then issues a DBFlow delete over the whole
 * ImageUploadRecord table with no where clause, and returns null as the transaction result.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;

/** ImageUploadRecord のレコードを削除する */
public final class ClearTableHandler implements ResultTransformer {
    public final SmartDeviceImageHandler owner;

    public ClearTableHandler(SmartDeviceImageHandler owner) { this.owner = owner; }

    @Override public final Object execute(DbTransactionHolder holder) {
        CameraImageDetailStore store = owner.session;
        DbTransactionHolder.requireTransaction(holder);
        SQLite.delete().from(ImageUploadRecord.class).querySingle();
        return null;
    }
}
