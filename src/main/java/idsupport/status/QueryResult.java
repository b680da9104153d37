/*
 * Mutable holder for a query's code, value and flag, each starting at zero.
 */
package idsupport.status;

public final class QueryResult {
    public int code = 0;
    public int value = 0;
    public int flag = 0;
}
