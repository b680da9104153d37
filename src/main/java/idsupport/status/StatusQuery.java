/*
 * Contract for looking up an integer status by name, optionally with a boolean flag.
 */
package idsupport.status;

import android.content.Context;

public interface StatusQuery {
    int queryStatus(Context context, String name);

    int queryStatusWithFlag(Context context, String name, boolean flag);
}
