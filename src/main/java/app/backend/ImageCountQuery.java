/*
 * Counts image records matching a SmartDeviceImageConditions. Records must have a transfer time in
 * [startDate, endDate); a null start is treated as the epoch and a null end leaves the range open.
 * When isNotDeleted is set, only rows with no deletion time count. count returns -1 when the
 * cursor is null or has no row.
 */
package app.backend;

import android.database.Cursor;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Date;

public abstract class ImageCountQuery extends CameraCommandBase {

    public static int count(SmartDeviceImageConditions conditions) {
        From<SmartDeviceImageRecord> select = SQLite.selectCountOf(ImageRecordProperties2.TRANSFERRED_AT).from(SmartDeviceImageRecord.class);
        ArrayList<SQLCondition> operatorList = new ArrayList<>();
        Date start = conditions.startDate;
        if (start == null) {
            start = new Date(0);
        }
        operatorList.add(ImageRecordProperties2.TRANSFERRED_AT.greaterThanOrEq(start));
        Date end = conditions.endDate;
        if (end != null) {
            operatorList.add(ImageRecordProperties2.TRANSFERRED_AT.lessThan(end));
        }
        if (conditions.isNotDeleted) {
            operatorList.add(ImageRecordProperties2.DELETED_AT.isNull());
        }
        int result = -1;
        // try-with-resources closes the cursor, and getInt(0) reads the single COUNT column. For
        // example, a null start with isNotDeleted true counts undeleted rows transferred since
        // 1970 and before endDate.
        try (Cursor cursor = select.where(operatorList.toArray(new SQLCondition[operatorList.size()])).query()) {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getInt(0);
                }
            }
        }
        return result;
    }
}
