package app.backend;

/**
 * Keeps one ExposureBiasCompensationCallable reference in a final field named manager.
 */
public final class SessionManagerHolder {
    public final ExposureBiasCompensationCallable manager;
    public SessionManagerHolder(ExposureBiasCompensationCallable manager) { this.manager = manager; }
}
