/*
 * Wraps a single okio ByteString payload in a final field.
 */
package app.websocket;

import okio.ByteString;

public final class DataBlock {
    public final ByteString data;

    public DataBlock(ByteString byteString) {
        this.data = byteString;
    }
}
