/*
 * Live-view state adding a focus area, null until set, and an index starting at 0.
 */
package app.liveview;

public final class ExtendedLiveViewState extends LiveViewState
{
    public FocusPair focusArea;
    public int index;
}
