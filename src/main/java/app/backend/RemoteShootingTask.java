package app.backend;

import remoteshooting.ShootingCallback;

/**
 * One remote still shot on the camera's command queue: the starter reads the capture mode and
 * continuous speed and shoots through the repository, focusing first when enabled. The end of the
 * shot, or the error that stopped it, goes to listener.
 */
public final class RemoteShootingTask extends PrioritizedCallable {
    public static final TagLogger LOGGER = new TagLogger(RemoteShootingTask.class);

    public final boolean enabled;
    public final StillShootingStarter starter;
    public final BlockingRequest repository;
    public final ShootingCallback listener;

    public RemoteShootingTask(boolean enabled, StillShootingStarter starter, BlockingRequest repository,
                              ShootingCallback listener) {
        this.enabled = enabled;
        this.starter = starter;
        this.repository = repository;
        this.listener = listener;
    }

    /**
     * Same priority, 20, as the live view start and stop tasks.
     */
    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    public Object call() {
        starter.startStillShooting(new RemoteShootingErrorReporter(this));
        return Boolean.TRUE;
    }
}
