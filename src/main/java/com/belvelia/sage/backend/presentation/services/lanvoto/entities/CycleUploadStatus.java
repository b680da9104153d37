package com.belvelia.sage.backend.presentation.services.lanvoto.entities;

/**
 * State of the cyclic upload that the service reports to its listener.
 */
public enum CycleUploadStatus {
    NORMAL,
    FRAME_IO_DISCONNECTED,
}
