/*
 * Maps live view selector values to and from one-byte codes.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.LiveViewSelector;

public class LiveViewSelectorConverter {
    /**
     * バイト値をライブビュー実行モディファイアに変換する。
     */
    public static LiveViewSelector toLiveViewSelector(byte value) {
        // Only 0 and 1 are known; every other byte gives UNKNOWN.
        switch (value) {
            case 0x00:
                return LiveViewSelector.STILL_IMAGE;
            case 0x01:
                return LiveViewSelector.MOVIE;
            default:
                return LiveViewSelector.UNKNOWN;
        }
    }

    /**
     * ライブビュー実行モディファイアをバイト値に変換する。
     */
    public static byte toByte(LiveViewSelector selector) {
        byte value;

        switch (selector) {
            case STILL_IMAGE:
                value = 0x00;
                break;
            case MOVIE:
                value = 0x01;
                break;
            default:
                // UNKNOWN is written as -1 (0xFF), which toLiveViewSelector maps back to UNKNOWN,
                // so all three values round-trip; a null selector throws NullPointerException at
                // the switch.
                value = -0x01;
                break;
        }
        return value;
    }
}
