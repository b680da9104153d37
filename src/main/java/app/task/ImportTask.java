package app.task;

import java.util.concurrent.Callable;

/**
 * A file import step run on the import manager's pool (ReceiveImageTask): a Callable that the
 * pool wraps with its priority.
 */
public abstract class ImportTask implements Callable {
}
