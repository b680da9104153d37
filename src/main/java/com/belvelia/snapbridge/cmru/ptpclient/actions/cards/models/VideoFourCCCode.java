package com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models;

/**
 * The FourCC code of a movie, as far as the client tells codes apart.
 */
public enum VideoFourCCCode {
    UNKNOWN,
    VARIES
}
