/*
 * Stops the session's heartbeat when called, returning true on success and false if the call
 * throws any exception.
 */
package app.backend;

public final class HeartBeatStopTask extends CallableTaskBase {
    public final SessionHolder6 service;

    public HeartBeatStopTask(SessionHolder6 service) {
        this.service = service;
    }

    @Override
    public Object call() {
        try {
            service.session.api.stopHeartBeat();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
