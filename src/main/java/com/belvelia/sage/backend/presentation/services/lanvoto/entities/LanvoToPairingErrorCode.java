package com.belvelia.sage.backend.presentation.services.lanvoto.entities;

/**
 * Pairing failures that the service reports to the screen.
 */
public enum LanvoToPairingErrorCode {
    NETWORK_DISCONNECTED,
    SYSTEM_ERROR,
}
