/*
 * Prioritized job that either connects through the target's owner or runs the target's disconnect,
 * depending on the connect flag, and reports the outcome as a Boolean.
 */
package app.backend;

public final class ConnectionStateTask extends PrioritizedCallable {
    public static final Logger2 logger = new Logger2(ConnectionStateTask.class);
    public final DisconnectTask target;
    public final Boolean connect;

    public ConnectionStateTask(DisconnectTask target, Boolean connect) {
        this.target = target;
        this.connect = connect;
    }

    @Override
    public final int getPriority() {
        return 40;
    }

    @Override
    public final Boolean call() {
        logger.getClass();
        try {
            // Unboxing the flag means a null connect throws NullPointerException, which the catch
            // turns into FALSE.
            if (this.connect) {
                this.target.owner.connect();
            } else {
                this.target.run();
            }
            return Boolean.TRUE;
        } catch (Exception exception) {
            logger.getClass();
            return Boolean.FALSE;
        }
    }
}
