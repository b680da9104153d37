/*
 * Holds one ByteString constant, TRAILER, decoded from a hex string at class load.
 */
package app.websocket;

import streams.ByteStrings;

import okio.ByteString;

public abstract class ZipConstants {
    public static final ByteString TRAILER;

    static {
        ByteString.Companion.getClass();
        TRAILER = ByteStrings.fromHex("000000ffff");
    }
}
