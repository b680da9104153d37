/*
 * Holds one WbAutoTypeTask reference, fixed at construction.
 */
package app.backend;

public final class CameraHolder3 {
    public final WbAutoTypeTask controller;

    public CameraHolder3(WbAutoTypeTask controller) {
        this.controller = controller;
    }
}
