package app.data;

import io.realm.v0_2;

/**
 * Declares the same four abstract accessors as TrackedItem, but has no concrete setPosition.
 */
public abstract class ProgressEntry extends v0_2 {
    public abstract boolean isCompleted();
    public abstract int getPosition();
    public abstract String getLabel();
    public abstract void setCompleted(boolean completed);
}
