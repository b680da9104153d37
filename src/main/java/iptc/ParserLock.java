package iptc;

import java.io.UnsupportedEncodingException;

import app.metadata.JunoManager;
import app.metadata.MetadataHelper;
import app.metadata.XmpMetadataHandler;

/**
 * The lock that image metadata work runs under, with the process-wide Juno handle that does it.
 */
public final class ParserLock {
    public final JunoManager parser = JunoManager.instance;

    /**
     * Writes the fields into the image file as XMP and as IPTC records, then saves it in place.
     * False when the file can't be opened, loaded or saved.
     */
    public synchronized Boolean writeIptc(String filePath, IptcData data, String dateTime) throws UnsupportedEncodingException {
        if (!parser.open()) {
            return false;
        }
        try {
            if (!parser.loadTags(filePath)) {
                return false;
            }
            new XmpMetadataHandler().writeToImage(parser, data);
            MetadataHelper.writeIptcInfo(parser, data);
            return parser.getJunoInstance().SaveFile(filePath, filePath) == 0;
        } finally {
            parser.close();
        }
    }
}
