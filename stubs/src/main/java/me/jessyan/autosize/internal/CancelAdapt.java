package me.jessyan.autosize.internal;

/**
 * Stand-in for the marker interface of the AndroidAutoSize library (not served): an activity that
 * implements it is left unadapted. The app never starts the library's adaptation, so the marker has
 * no effect here either.
 */
public interface CancelAdapt {
}
