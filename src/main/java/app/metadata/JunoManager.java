/*
 * Wraps one native metadata session for reading and writing Exif and IPTC tags in image files. A
 * fair semaphore with one permit serialises use: open acquires the permit and creates the session,
 * and close destroys the session and releases the permit, so all loads, reads and saves belong
 * between a successful open and its close. The bridge object is created lazily and reused, and
 * fileBytes holds the last loaded file until close or a failed load.
 */
package app.metadata;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import jp.co.nikon.juno.JunoClass;

import norvabex.image.ImageMetadata.ExifTag;
import norvabex.image.ImageMetadata.ImageSegmentType;

public final class JunoManager {
    public static final JunoManager instance = new JunoManager();
    public JunoClass junoClass = null;
    /**
     * There is a single fair permit, so waiting callers proceed in arrival order and only one
     * session is open at a time.
     */
    public final Semaphore semaphore = new Semaphore(1, true);
    public byte[] fileBytes = null;

    /**
     * Creates the JunoClass on first use and returns that same object on every later call.
     */
    public JunoBridge getJunoInstance() {
        if(this.junoClass == null) {
            this.junoClass = new JunoClass();
        }
        return this.junoClass;
    }

    /**
     * Asks the bridge for the tag's string length, sizes a buffer one larger and returns the
     * trimmed text. A zero length or a nonzero status gives an empty string.
     */
    public String getExifString(ExifTag key) {
        int key2 = key.getTagId();
        int tmpStringLength = getJunoInstance().GetTagValueStringLength(key2);
        if (tmpStringLength == 0) {
            return "";
        }
        // One extra slot is requested; for example, a reported length of 10 gives a buffer length
        // of 11.
        int i = tmpStringLength + 1;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.setLength(i);
        int result = getJunoInstance().GetTagValueString(key2, stringBuffer, i);
        if (result == 0) {
            return stringBuffer.toString().trim();
        }
        String.format(Locale.getDefault(), "getTagValueString() fail error:%d", result);
        return "";
    }

    /**
     * Reads an IPTC value and decodes it as trimmed UTF-8 text. It returns empty when the reported
     * length is zero or the bridge returns an empty array.
     */
    public String getIptcString(ImageSegmentType segmentType) {
        try {
            int key = segmentType.getTagId();
            int valueLength = getJunoInstance().GetIPTCTagValueLength(key);
            if (valueLength == 0) {
                return "";
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.setLength(valueLength);
            // The length passed is the buffer's capacity, which can exceed valueLength: a new
            // StringBuffer starts at capacity 16, so a valueLength of 5 passes 16 and a
            // valueLength of 20 grows the capacity and passes 34.
            byte[] gettags = getJunoInstance().GetIPTCTagValue(key, stringBuffer.capacity());
            int length = gettags.length;
            if (length == 0) {
                String.format(Locale.getDefault(), "getIPTCTagValueString() fail error:%d", length);
                return "";
            }
            return new String(gettags, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform; sneakyThrow would rethrow the
            // checked exception unwrapped.
            throw JunoManager.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Writes a string to an IPTC tag as UTF-8 bytes; an empty string writes one zero byte instead
     * of an empty array, and a nonzero status is not reported to the caller.
     */
    public void setIptcString(ImageSegmentType segmentType, String input) throws UnsupportedEncodingException {
        int key = segmentType.getTagId();
        int result;
        // A null input throws NullPointerException here, before any write.
        if (input.equals("")) {
            byte[] tags = new byte[1];
            result = getJunoInstance().SetIPTCTagValue(key, tags);
        } else {
            result = getJunoInstance().SetIPTCTagValue(key, input.getBytes("UTF-8"));
        }
        if(result != 0) {
            String.format(Locale.getDefault(), "SetIPTCTagValue() fail error:%d", result);
        }
    }

    /**
     * Works like getIptcString but sizes the request from GetTagValueStringLength instead of the
     * IPTC length query, and returns empty instead of throwing when UTF-8 decoding fails.
     */
    public String getIptcText(ImageSegmentType segmentType) {
        int key = segmentType.getTagId();
        int tmpStringLength = getJunoInstance().GetTagValueStringLength(key);
        if (tmpStringLength == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.setLength(tmpStringLength);
        byte[] gettags = getJunoInstance().GetIPTCTagValue(key, stringBuffer.capacity());
        if (gettags.length == 0) {
            Locale.getDefault();
            return "";
        }
        try {
            return new String(gettags, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            Locale.getDefault();
            return "";
        }
    }

    /**
     * Acquires the permit, then creates the native session. On a nonzero result it destroys the
     * session, releases the permit and returns false, so close pairs only with a true return. An
     * interrupt while waiting returns false without the permit.
     */
    public boolean open() {
        try {
            this.semaphore.acquire();
            if (getJunoInstance().CreateJunoInfo() == 0) {
                // Returns while still holding the permit; close releases it.
                return true;
            }
            getJunoInstance().Destroy();
            this.semaphore.release();
            return false;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * Reads the whole file into memory and hands the bytes to the bridge. It returns false on an
     * I/O error, on end of stream, or on a nonzero load status.
     */
    public boolean loadTags(String filePath) {
        ByteBuffer buffer;
        try {
            FileInputStream inputStream = new FileInputStream(filePath);
            int read;
            try {
                // The buffer is sized by available() and filled by a single read call.
                buffer = ByteBuffer.allocate(inputStream.available());
                read = inputStream.read(buffer.array(), 0, buffer.limit());
            } catch (Throwable e) {
                // Closes the stream before rethrowing, and keeps any close failure as a suppressed
                // exception on the original one.
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
            // Only end of stream counts as failure here; any other read count continues to the
            // load.
            if (read == -1) {
                inputStream.close();
                return false;
            }
            inputStream.close();
        } catch (IOException e) {
            return false;
        }

        // The bytes stay in fileBytes while the session is in use and are cleared on a failed load
        // or by close.
        this.fileBytes = buffer.array();
        int loadResult = getJunoInstance().LoadTagFromMemory(this.fileBytes, this.fileBytes.length);
        if (loadResult == 0) {
            return true;
        }
        String.format(Locale.getDefault(), "LoadTagFromMemory() fail error:%d", loadResult);
        this.fileBytes = null;
        return false;
    }

    /**
     * Encodes the bitmap as JPEG at quality 95 and has the bridge write it to filePath together
     * with sourcePath; returns true only on a zero status.
     */
    public boolean saveBitmapWithMetadata(Bitmap bitmap, String filePath, String sourcePath) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
        byte[] imageBytes = outputStream.toByteArray();
        int length = imageBytes.length;
        String.format(Locale.getDefault(), "filePath:%s length:%d", filePath, length);
        int saveWithImage = getJunoInstance().SaveWithImage(filePath, imageBytes, length, sourcePath);
        if (saveWithImage == 0) {
            return true;
        }
        String.format(Locale.getDefault(), "saveWithImage() fail error:%d", Integer.valueOf(saveWithImage));
        return false;
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and saves it through SaveWithResizedImage, which
     * takes no source path; returns true only on a zero status.
     */
    public boolean saveResizedBitmap(String filePath, Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] imageBytes = outputStream.toByteArray();
        int length = imageBytes.length;
        String.format(Locale.getDefault(), "filePath:%s length:%d", filePath, length);
        int saveWithResizedImage = getJunoInstance().SaveWithResizedImage(filePath, imageBytes, length);
        if (saveWithResizedImage == 0) {
            return true;
        }
        String.format(Locale.getDefault(), "SaveWithResizedImage() fail error:%d", Integer.valueOf(saveWithResizedImage));
        return false;
    }

    /**
     * Destroys the session, drops the loaded bytes and releases the permit taken by a successful
     * open.
     */
    public void close() {
        getJunoInstance().Destroy();
        this.fileBytes = null;
        this.semaphore.release();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the given exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
