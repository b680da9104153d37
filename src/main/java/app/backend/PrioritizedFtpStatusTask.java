/*
 * Sends an FTP connection status to the camera as a PrioritizedCallable with priority 20. call()
 * does nothing and reports nothing when the registry is null or the SET_FTP_CONNECTION_STATUS
 * entry is not a SetFtpConnectionStatusAction, and it returns TRUE either way.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import app.ptp.action.ActionStateHolder;
import camera.actions.SetFtpConnectionStatusAction;
import app.action.factories.ActionRegistry;
public final class PrioritizedFtpStatusTask extends PrioritizedCallable {

    public PrioritizedFtpStatusTask(ServiceHolder9 request, Integer status) {
        this.request = request;
        this.status = status;
    }

    @Override
    public final int getPriority() {
        return 20;
    }

    @Override
    public final Object call() {
        ServiceHolder9 request = this.request;
        Integer status = this.status;
        ActionRegistry registry = request.holder.service.pairingUseCase.controller;
        if (registry != null) {
            ActionStateHolder action = registry.getAction(Actions.SET_FTP_CONNECTION_STATUS);
            // instanceof also rejects a null action, so no separate null check is needed.
            if (action instanceof SetFtpConnectionStatusAction) {
                SetFtpConnectionStatusAction statusAction = (SetFtpConnectionStatusAction) action;
                statusAction.ftpConnectionStatus = status;
                // a failed update is not reported to the caller
                statusAction.runAction();
            }
        }
        return Boolean.TRUE;
    }

    public final ServiceHolder9 request;
    public final Integer status;
}
