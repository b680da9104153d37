/*
 * Wraps one streaming codec over an in-memory Buffer2. Kind 1 builds a raw Inflater feeding an
 * InflaterSource that reads from the buffer. Kind 0 builds a Deflater whose DeflaterSink writes
 * compressed bytes into the buffer. close closes the wrapped stream chosen by the same kind.
 */
package app.websocket;

import deflate.DeflaterSink;

import streams.Buffer2;
import streams.InflaterSource;
import streams.LazyFactory;

import java.io.Closeable;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ZipStream implements Closeable, AutoCloseable {
    // 1 wraps an inflating source, any other value a deflating sink
    public final int kind;
    /**
     * Holds the inflater's input or the deflater's output, depending on kind.
     */
    public final Buffer2 buffer;
    public final Object codec;
    public final boolean raw;
    public final Closeable stream;

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        switch (this.kind) {
            case 0:
                ((DeflaterSink) this.stream).close();
                return;
            default:
                ((InflaterSource) this.stream).close();
                return;
        }
    }

    public ZipStream(int i, boolean z) {
        this.kind = i;
        switch (i) {
            case 1:
                this.raw = z;
                Buffer2 input = new Buffer2();
                this.buffer = input;
                // True selects raw deflate data with no zlib header or checksum.
                Inflater inflater = new Inflater(true);
                this.codec = inflater;
                this.stream = new InflaterSource(LazyFactory.buffer(input), inflater);
                return;
            default:
                this.raw = z;
                Buffer2 output = new Buffer2();
                this.buffer = output;
                // Level -1 is the default compression level; true again drops the zlib wrapper.
                Deflater deflater = new Deflater(-1, true);
                this.codec = deflater;
                this.stream = new DeflaterSink(output, deflater);
                return;
        }
    }
}
