/*
 * Reads an image's content as text through the content resolver, checks it as XMP and copies its
 * IPTC fields into a smart-device IPTC entity. loadIptc first calls readXmpXmlString, then
 * validates and extracts under a lock held per loader instance. It returns null at any failed
 * step: the stream cannot be opened or read, the text is empty, validation fails, or extraction
 * yields nothing. Because the lock belongs to each instance, only parses that go through the same
 * loader are serialized.
 */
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

public final class IptcLoader {

    public static final Logger2 log = new Logger2(IptcLoader.class);

    /**
     * Monitor held around XMP validation and extraction; a new handler is created inside it on
     * each call.
     */
    public final iptc.ParserLock parserLock = new iptc.ParserLock();

    public final SmartDeviceImageIptc loadIptc(Context context, Uri imageUri) {
        String xml = readXmpXmlString(context, imageUri);
        iptc.IptcData data;
        // Null here means the content could not be opened or read.
        if (xml == null) {
            log.getClass();
            return null;
        }
        synchronized (parserLock) {
            // Content with no lines, such as a zero-byte file, produces an empty string rather
            // than null, so it becomes a null result here without a handler being built.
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
        // Covers empty content, failed validation and a null from extractFields alike.
        if (data == null) {
            log.getClass();
            return null;
        }
        // Arguments follow the constructor's order; a file holds no preset name.
        return new SmartDeviceImageIptc(
                data.creator,
                "",
                data.date,
                data.jobId,
                data.title,
                data.headline,
                data.city,
                data.description,
                data.creatorsJobTitle,
                data.credit,
                data.keywords,
                data.supplementalCategories,
                data.descriptionWriter,
                data.instructions,
                data.source,
                data.category,
                data.country,
                data.provinceOrState,
                data.event);
    }

    /**
     * Reads the whole stream line by line with the platform default charset and ends every line
     * with '\n', including the last one, so "a\r\nb" becomes "a\nb\n". Returns null if the content
     * is not found or any read fails; try-with-resources closes the reader and the stream in
     * either case.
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
