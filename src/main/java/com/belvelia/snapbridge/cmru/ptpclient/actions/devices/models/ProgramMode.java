/*
 * Five programs listed alphabetically, then UNKNOWN, so ordinals follow names.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Exposure program mode.
 */
public enum ProgramMode {
    A,
    AUTO,
    M,
    P,
    S,
    UNKNOWN
}
