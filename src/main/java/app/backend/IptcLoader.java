package app.backend;

import android.content.Context;
import android.net.Uri;

import app.metadata.XmpMetadataHandler;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads an image's XMP packet and turns it into a SmartDeviceImageIptc. Returns null whenever the
 * text can't be read, is empty or fails validation.
 */
public final class IptcLoader {

    public static final Logger2 log = new Logger2(IptcLoader.class);

    /**
     * This lock belongs to one loader instance, so it serialises parsing only among calls on the
     * same loader.
     */
    public final iptcparse.ParserLock parserLock = new iptcparse.ParserLock();

    public final SmartDeviceImageIptc loadIptc(Context context, Uri imageUri) {
        String xml = readXmpXmlString(context, imageUri);
        iptcparse.IptcData data;
        if (xml == null) {
            log.getClass();
            return null;
        }
        // Validation and extraction run on one handler inside the lock. Extraction runs only after
        // validation passes.
        synchronized (parserLock) {
            if (xml.isEmpty()) {
                data = null;
            } else {
                XmpMetadataHandler handler = new XmpMetadataHandler();
                if (handler.validateXmp(xml)) {
                    data = handler.extractFields();
                } else {
                    data = null;
                }
            }
        }
        if (data == null) {
            log.getClass();
            return null;
        }
        // Arguments are passed in field order, first to nineteenth, so the constructor's parameter
        // order must match that order.
        return new SmartDeviceImageIptc(
                data.first,
                data.second,
                data.third,
                data.fourth,
                data.fifth,
                data.sixth,
                data.seventh,
                data.eighth,
                data.ninth,
                data.tenth,
                data.eleventh,
                data.twelfth,
                data.thirteenth,
                data.fourteenth,
                data.fifteenth,
                data.sixteenth,
                data.seventeenth,
                data.eighteenth,
                data.nineteenth);
    }

    /**
     * Returns the whole stream with every line ending turned into '\n', including one after the
     * last line. For example, "a\r\nb" gives "a\nb\n" and an empty stream gives "". Returns null
     * when the stream can't be opened or read.
     */
    private String readXmpXmlString(Context context, Uri imageUri) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = context.getContentResolver().openInputStream(imageUri);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (FileNotFoundException e) {
            log.getClass();
            return null;
        } catch (IOException e) {
            log.getClass();
            return null;
        }
        return sb.toString();
    }
}
