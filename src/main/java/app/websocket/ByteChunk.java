/*
 * Holds an okio ByteString payload together with an integer type code.
 */
package app.websocket;

import okio.ByteString;

public final class ByteChunk {
    public final int type;
    public final ByteString data;

    public ByteChunk(ByteString byteString, int i) {
        this.type = i;
        this.data = byteString;
    }
}
