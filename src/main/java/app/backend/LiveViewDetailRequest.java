/*
 * Packages saving one camera image detail so it can run inside a database transaction. execute
 * hands the transaction holder, object id, detail and prop code to the owner's device.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetailFromObjectPropCode;

public final class LiveViewDetailRequest implements ResultTransformer {
    public final CameraImageReceiver owner;
    public final long objectId;
    public final CameraImageDetail detail;
    public final CameraImageDetailFromObjectPropCode propCode;

    /**
     * readAhead is accepted but not stored, so it has no effect on execute.
     */
    public LiveViewDetailRequest(CameraImageReceiver owner, long objectId, CameraImageDetail detail, CameraImageDetailFromObjectPropCode propCode, boolean readAhead) {
        this.owner = owner;
        this.objectId = objectId;
        this.detail = detail;
        this.propCode = propCode;
    }

    @Override // app.backend.ResultTransformer
    public final Object execute(DbTransactionHolder transactionHolder) {
        // Returns whatever saveDetail returns, unchanged.
        return this.owner.device.saveDetail(transactionHolder, this.objectId, this.detail, this.propCode);
    }
}
