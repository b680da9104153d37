/*
 * Supplies two shared results for an action cut off by a disconnection, one before it runs and one
 * while it runs. The class holds no fields, so the two can be told apart only by comparing
 * references with these constants.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.results;

import results.ActionResult;
/* 利用先に応じてパターン分け */
public final class DisconnectedActionResult implements ActionResult
{
    /**
     * タイミングを表す列挙型
     */
    public enum Timing
    {
        BEFORE_EXECUTION, // 実行前
        INTERNAL_EXECUTION// 実行中
    }

    // タイミングを表す列挙
    public static final DisconnectedActionResult BEFORE_EXECUTION_RESULT;    // 実行前に切断
    public static final DisconnectedActionResult INTERNAL_EXECUTION_RESULT; // 実行中に切断

    static
    {
        Timing timing = Timing.BEFORE_EXECUTION;
        BEFORE_EXECUTION_RESULT = new DisconnectedActionResult();
        Timing timing1 = Timing.INTERNAL_EXECUTION;
        INTERNAL_EXECUTION_RESULT = new DisconnectedActionResult();
    }
}
