package app.backend;

/**
 * Holds one LanvoToClient; the field is final and set only at construction.
 */
public final class SessionHolder6 {
    public final LanvoToClient session;
    public SessionHolder6(LanvoToClient session) { this.session = session; }
}
