package com.belvelia.sage.backend.presentation.services.lanvoto.entities;

/**
 * Unpairing failures that the service reports to the screen.
 */
public enum LanvoToUnpairingErrorCode {
    ONE,
    TWO,
}
