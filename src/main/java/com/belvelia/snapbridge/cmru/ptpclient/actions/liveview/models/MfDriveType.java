package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models;

/**
 * Direction of a manual focus drive.
 */
public enum MfDriveType {
    UNKNOWN,
    NEAR_TO_INFINITE,
    INFINITE_TO_NEAR
}
