package app.autocapture;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * The host's part for the live view pipe: Robolectric's createPipe gives both ends of one plain file,
 * so a reader that catches up with the writer reads the end of the stream. A named pipe (mkfifo) on
 * this machine gives the platform's pipe, where a read waits for the writer.
 */
@Implements(ParcelFileDescriptor.class)
public class NamedPipeShadow extends ShadowParcelFileDescriptor {
    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        File fifo = File.createTempFile("pipe", null);
        fifo.delete();
        try {
            if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) {
                throw new IOException("mkfifo " + fifo);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        fifo.deleteOnExit();
        // The write end opens for reading too, so neither open waits for the other side.
        ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE);
        ParcelFileDescriptor read = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY);
        return new ParcelFileDescriptor[]{read, write};
    }
}
