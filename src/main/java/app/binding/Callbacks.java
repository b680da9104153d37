package app.binding;

import functions.OneArgFunction;
import functions.TwoArgFunction;

/**
 * A mutable holder for two function references; both fields are null until assigned.
 */
public final class Callbacks {
    public OneArgFunction callback;
    public TwoArgFunction listener;
}
