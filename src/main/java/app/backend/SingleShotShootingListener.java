/*
 * Forwards a shooting result, either completion with the remaining count or an error, to the
 * target's owner listener.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase;

import remoteshooting.ShootingCallback;

/**
 * 通知が一回だけ行われるアダプターです。
 * 既に通知が行われている場合はその通知を無視し、再び通知は行いません。
 */
public final class SingleShotShootingListener implements ShootingCallback {
    public final ShootingCallbackAdapter target;
    public boolean notified = false;

    public SingleShotShootingListener(ShootingCallbackAdapter target) {
        this.target = target;
    }

    // 別スレッドからの通知の可能性
    @Override public void onCompleted(int numberOfRemain) {
        // Both methods lock the same target, so the check and the flag update cannot interleave.
        // notified is set only after the listener returns, so if the listener throws, a later
        // result can still be delivered.
        synchronized(target) {
            if (!notified) {
                target.owner.listener.onCompleted(numberOfRemain);
                notified = true;
            }
        }
    }

    // 別スレッドからの通知の可能性
    @Override public void onError(RemoteShootingUseCase.RemoteShootingErrorCode errorCode) {
        synchronized(target) {
            if (!notified) {
                target.owner.listener.onError(errorCode);
                notified = true;
            }
        }
    }
}
