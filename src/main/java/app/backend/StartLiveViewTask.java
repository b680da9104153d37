/*
 * Prioritized task with priority 20 that starts the live-view image stream. It runs the action
 * registered under START_LIVE_VIEW_IMAGE when the session's controller registry exists and reports
 * that action as supported.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import app.liveview.actions.PauseLiveViewAction;
import app.action.factories.ActionRegistry;
public final class StartLiveViewTask extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(StartLiveViewTask.class);

    public final LiveViewController state;

    public StartLiveViewTask(LiveViewController state) {
        this.state = state;
    }

    @Override public final int getPriority() {
        return 20;
    }

    /**
     * The task returns false only when an exception is thrown. A missing registry, an unsupported
     * or absent action, or a failed run all still return true.
     */
    @Override public final Object call() {
        try {
            ActionRegistry actions = state.session.owner.controller;
            if (actions != null) {
                // The object registered under START_LIVE_VIEW_IMAGE must be a PauseLiveViewAction.
                // Any other type throws ClassCastException, which the catch turns into false.
                PauseLiveViewAction action =
                        (PauseLiveViewAction) actions.getAction(Actions.START_LIVE_VIEW_IMAGE);
                if (action != null && actions.isSupported(Actions.START_LIVE_VIEW_IMAGE)) {
                    if (!action.runAction()) {
                        action.getResult();
                    }
                }
            }
        }
        catch (Exception ex) {
            return false;
        }
        return true;
    }
}
