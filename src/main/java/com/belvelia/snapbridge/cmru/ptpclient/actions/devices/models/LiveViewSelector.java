package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Whether live view shows the still or the movie setting.
 */
public enum LiveViewSelector {
    MOVIE,
    STILL_IMAGE,
    UNKNOWN
}
