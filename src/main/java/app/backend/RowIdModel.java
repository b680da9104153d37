package app.backend;

import com.raizlabs.android.dbflow.structure.BaseModel;

public abstract class RowIdModel extends BaseModel {
    public long rowId;

    public RowIdModel() {}

    // Starts without an assigned row id.
    public RowIdModel(int marker) {
        // The marker value is unused. The no-argument constructor leaves rowId at 0.
        rowId = -1L;
    }
}
