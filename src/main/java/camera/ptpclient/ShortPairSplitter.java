/*
 * Splits an int into its upper and lower 16 bits as two unsigned values, so 0x00010064 gives
 * ShutterSpeed(1, 100).
 */
package camera.ptpclient;

import camera.settings.ShutterSpeed;

public class ShortPairSplitter {
    public static ShutterSpeed splitShortPair(int value) {
        return new ShutterSpeed((value >> 16) & 65535, value & 65535);
    }
}
