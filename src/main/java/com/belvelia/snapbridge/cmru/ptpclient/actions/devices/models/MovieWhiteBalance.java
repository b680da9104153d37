package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * White balance setting of movies.
 */
public enum MovieWhiteBalance {
    UNKNOWN
}
