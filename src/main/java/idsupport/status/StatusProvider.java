/*
 * Contract for building a QueryResult from a context, a name and a StatusQuery.
 */
package idsupport.status;

import android.content.Context;

public interface StatusProvider {
    QueryResult fetchResult(Context context, String name, StatusQuery query);
}
