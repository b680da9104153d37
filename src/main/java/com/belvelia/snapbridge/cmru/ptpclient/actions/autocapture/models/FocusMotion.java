package com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models;

/**
 * Whether a measure-focus action starts or stops the focus drive; UNKNOWN until a caller sets one.
 */
public enum FocusMotion {
    START,
    STOP,
    UNKNOWN
}
