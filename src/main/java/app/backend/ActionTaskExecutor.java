/*
 * Queues FTP upload tasks on a LoggingThreadPool, wrapping each in a PriorityFutureTask with the
 * fixed priority 30 and the fixed label "Q6". The returned Future is the pool's handle for that
 * submission.
 */
package app.backend;

import java.util.concurrent.Future;

/**
 * カメラアクションタスク実行用スレッドプールラッパー
 */
public final class ActionTaskExecutor {
    /**
     * ロガー
     */
    public static final TagLogger logger = new TagLogger(ActionTaskExecutor.class);

    /**
     * 内部スレッドプール
     */
    public final LoggingThreadPool executor;

    /**
     * コンストラクタ
     */
    public ActionTaskExecutor() {
        this.executor = new LoggingThreadPool();
    }

    /**
     * タスク実行を登録する
     * @param task 実行タスク
     * @return {@link Future Future}
     */
    public final Future submitTask(FtpUploadTask task) {
        this.executor.getActiveCount();
        this.executor.getQueue().size();
        // Priority is not read from the task, so every upload is queued with the same value.
        return this.executor.submit(new PriorityFutureTask(task, 30, "Q6"));
    }
}
