package com.belvelia.snapbridge.cmru.ftpclient.events;

/** Kinds of event the FTP client sends. */
public enum Events {
    UPDATE_FTP_CONNECTION_STATUS_EVENT,
}
