package com.belvelia.sage.backend.connection;

/**
 * Codes of the camera search over Bonjour (NSD "_ptp._tcp."): why browsing failed and why it
 * stopped.
 */
public interface BonjourServiceListener {
    enum ErrorCode {
        FAILED_START_BROWSING,
        SYSTEM_ERROR,
    }

    enum DiscoveryStopReason {
        MANUALLY_STOPPED,
        TIMEOUT_OCCURRED,
    }
}
