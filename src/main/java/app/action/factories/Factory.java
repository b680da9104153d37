package app.action.factories;

import app.ptp.action.ActionStateHolder;

/**
 * Builds a new action each time the session is asked for one.
 */
public interface Factory {
    ActionStateHolder create();
}
