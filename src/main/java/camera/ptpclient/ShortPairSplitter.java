package camera.ptpclient;

public class ShortPairSplitter {
    /**
     * High 16 bits go to the first argument and low 16 to the second, both unsigned, e.g.
     * 0x0001000A gives (1, 10).
     */
    public static CameraSettings.ShutterSpeed splitShortPair(int value) {
        return new CameraSettings.ShutterSpeed((value >> 16) & 65535, value & 65535);
    }
}
