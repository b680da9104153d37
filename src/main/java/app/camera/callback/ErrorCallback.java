package app.camera.callback;

/**
 * The type the Wi-Fi connect, pairing and live view callers keep their connection callback under
 * (WifiConnectionAdapter); nothing calls a member through it.
 */
public interface ErrorCallback {
}
