package app.lanvoto;

/**
 * Outcome of refreshing the access token: UpdatePairingNone (refreshed), UpdatePairingFailure or
 * UpdatePairingIdle (cancelled).
 */
public interface UpdatePairingResult {
}
