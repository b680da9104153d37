/*
 * Reports why an action failed at the thread level. The constants give shared instances for both
 * Reason values, and the public constructor can still build new ones with the same reason.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.results;

import results.ActionResult;
public final class ThreadErrorActionResult implements ActionResult
{
    public enum Reason
    {
        STARTED,
        CANCELLED,
    }

    public final Reason reason;

    public static final ThreadErrorActionResult STARTED_RESULT = new ThreadErrorActionResult(
            Reason.STARTED);
    public static final ThreadErrorActionResult CANCELLED_RESULT = new ThreadErrorActionResult(
            Reason.CANCELLED);

    public ThreadErrorActionResult( Reason reason ) { this.reason = reason; }
}
