package com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models;

/**
 * The focus direction a measure-focus action drives toward; UNKNOWN until a caller sets one.
 */
public enum FocusDirection {
    NEAR,
    FAR,
    UNKNOWN
}
