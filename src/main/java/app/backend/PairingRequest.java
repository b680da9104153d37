package app.backend;

/**
 * A connection waiting for an access token refresh.
 */
public interface PairingRequest {
}
