/*
 * Autofocus live-view state that also carries image bytes; imageData is null until assigned.
 */
package app.liveview;

public final class ImageLiveViewState extends AfLiveViewState
{
    public byte[] imageData;
}
