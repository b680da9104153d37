/*
 * Queues camera setting tasks on a LoggingThreadPool, wrapping each in a PriorityFutureTask that
 * takes its priority from the task's getPriority and its label from the task's simple class name.
 */
package app.backend;

import java.util.concurrent.Future;

/**
 * カメラ設定値処理タスク実行スレッドプールラッパー
 */
public final class NamedTaskExecutor {
    /**
     * ロガー
     */
    public static final TagLogger logger = new TagLogger(TaskExecutor3.class);

    /**
     * 内部スレッドプール
     */
    public final LoggingThreadPool executor;

    /**
     * コンストラクタ
     */
    public NamedTaskExecutor() {
        this.executor = new LoggingThreadPool();
    }

    /**
     * タスク実行を登録する
     * @param task 実行タスク
     * @return {@link Future Future}
     */
    public final Future submitTask(BaseSettingTask task) {
        this.executor.getActiveCount();
        this.executor.getQueue().size();
        // Priority is read once, at submission.
        return this.executor.submit(new PriorityFutureTask(task, task.getPriority(), task.getClass().getSimpleName()));
    }

}
