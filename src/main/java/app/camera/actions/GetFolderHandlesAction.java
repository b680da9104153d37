/*
 * Limits the object-handle query of GetObjectHandlesAction to folders by fixing the format to
 * ASSOCIATION. The query is built from storageId and an optional parent folder handle.
 */
package app.camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectFormats;

import app.action.factories.CameraOperationTable;
import results.InvalidParamStatus;
import camera.ptpclient.ContainerInfo;
import camera.ptpclient.PtpLog;

public final class GetFolderHandlesAction extends GetObjectHandlesAction {
    public int parentFolderHandle;
    public int storageId;

    public GetFolderHandlesAction(CameraOperationTable cameraOperationTable) {
        super(cameraOperationTable);
    }

    @Override
    public final ContainerInfo createQuery() {
        int i = this.parentFolderHandle;
        // A zero parent handle means there is no parent filter, so the query carries only the
        // storage id; for example, parentFolderHandle 5 gives create3(storageId, 5).
        if (i == 0) {
            return ContainerInfo.create3(this.storageId);
        }
        return ContainerInfo.create3(this.storageId, i);
    }

    @Override
    public final ObjectFormats objectFormat() {
        return ObjectFormats.ASSOCIATION;
    }

    @Override
    public final boolean runAction() {
        if (this.storageId == 0) {
            PtpLog.error("GetFolderHandlesAction", "storageId is not set");
            setState(InvalidParamStatus.INSTANCE);
            return false;
        }
        return super.runAction();
    }
}
