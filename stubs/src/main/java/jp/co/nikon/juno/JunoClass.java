// Stand-in for the camera maker's native image-metadata SDK (the Juno library behind app.metadata.JunoBridge),
// which no registry serves. It does the JPEG work the app asks of it through Apache Commons Imaging:
// loads an image's XMP packet, IPTC records and EXIF fields from memory, lets the app read and set them,
// and saves the image with them. Other formats fail to load; HLG is never reported.
package jp.co.nikon.juno;

import org.apache.commons.imaging.bytesource.ByteSource;
import org.apache.commons.imaging.formats.jpeg.JpegImageParser;
import org.apache.commons.imaging.formats.jpeg.JpegImagingParameters;
import org.apache.commons.imaging.formats.jpeg.JpegPhotoshopMetadata;
import org.apache.commons.imaging.formats.jpeg.iptc.IptcBlock;
import org.apache.commons.imaging.formats.jpeg.iptc.IptcRecord;
import org.apache.commons.imaging.formats.jpeg.iptc.IptcType;
import org.apache.commons.imaging.formats.jpeg.iptc.IptcTypes;
import org.apache.commons.imaging.formats.jpeg.iptc.JpegIptcRewriter;
import org.apache.commons.imaging.formats.jpeg.iptc.PhotoshopApp13Data;
import org.apache.commons.imaging.formats.jpeg.xmp.JpegXmpRewriter;
import org.apache.commons.imaging.formats.tiff.TiffField;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.TiffImagingParameters;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.metadata.JunoBridge;

public class JunoClass implements JunoBridge {
    /** The TIFF tag of the XMP packet. */
    private static final int XMP_TAG = 700;
    private static final int OK = 0;
    private static final int ERROR = 1;

    private byte[] image;
    private String xmp = "";
    private final Map<Integer, String> iptc = new LinkedHashMap<>();
    private final Map<Integer, String> exif = new LinkedHashMap<>();
    private List<IptcBlock> otherBlocks = new ArrayList<>();

    @Override
    public long CreateJunoInfo() {
        Destroy();
        return OK;
    }

    @Override
    public void Destroy() {
        image = null;
        xmp = "";
        iptc.clear();
        exif.clear();
        otherBlocks = new ArrayList<>();
    }

    @Override
    public int LoadTagFromMemory(byte[] data, int length) {
        if (length < 4 || (data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xD8) {
            return ERROR;
        }
        try {
            JpegImageParser parser = new JpegImageParser();
            String packet = parser.getXmpXml(ByteSource.array(data), new JpegImagingParameters());
            JpegPhotoshopMetadata photoshop = parser.getPhotoshopMetadata(ByteSource.array(data), new JpegImagingParameters());
            TiffImageMetadata tiff = parser.getExifMetadata(ByteSource.array(data), new TiffImagingParameters());
            Destroy();
            image = data;
            xmp = packet == null ? "" : packet;
            if (photoshop != null) {
                for (IptcRecord record : photoshop.photoshopApp13Data.getRecords()) {
                    iptc.put(0x200 | record.iptcType.getType(), record.getValue());
                }
                otherBlocks = photoshop.photoshopApp13Data.getNonIptcBlocks();
            }
            if (tiff != null) {
                for (TiffField field : tiff.getAllFields()) {
                    Object value = field.getValue();
                    exif.put(field.getTag(), value instanceof String ? (String) value : field.getValueDescription());
                }
            }
            return OK;
        } catch (Exception e) {
            return ERROR;
        }
    }

    private String text(int tag) {
        String value = tag == XMP_TAG ? xmp : tag >= 0x100 && tag < 0x300 && iptc.containsKey(tag) ? iptc.get(tag) : exif.get(tag);
        return value == null ? "" : value;
    }

    @Override
    public int GetTagValueStringLength(int tag) {
        return text(tag).getBytes(StandardCharsets.UTF_8).length;
    }

    @Override
    public int GetTagValueString(int tag, StringBuffer buffer, int length) {
        String value = text(tag);
        if (value.isEmpty()) {
            return ERROR;
        }
        buffer.replace(0, Math.min(value.length(), buffer.length()), value);
        return OK;
    }

    @Override
    public int GetIPTCTagValueLength(int tag) {
        return GetTagValueStringLength(tag);
    }

    @Override
    public byte[] GetIPTCTagValue(int tag, int length) {
        byte[] bytes = text(tag).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[Math.min(bytes.length, length)];
        System.arraycopy(bytes, 0, out, 0, out.length);
        return out;
    }

    /** Record 2 datasets hold the text; the record 1 character set is always written as UTF-8. */
    @Override
    public int SetIPTCTagValue(int tag, byte[] value) {
        if (image == null) {
            return ERROR;
        }
        if ((tag >> 8) != 2) {
            return OK;
        }
        String text = new String(value, StandardCharsets.UTF_8).replace("\0", "");
        if (text.isEmpty()) {
            iptc.remove(tag);
        } else {
            iptc.put(tag, text);
        }
        return OK;
    }

    @Override
    public int SetExifTagValueBinary(int tag, byte[] value, int length) {
        if (image == null || tag != XMP_TAG) {
            return ERROR;
        }
        xmp = new String(value, 0, length, StandardCharsets.UTF_8);
        return OK;
    }

    @Override
    public int SetExifTagValueShort(int tag, short[] values, int count) {
        return ERROR;
    }

    @Override
    public int SaveFile(String filePath, String sourcePath) {
        return image == null ? ERROR : save(filePath, image);
    }

    @Override
    public int SaveWithImage(String filePath, byte[] imageBytes, int length, String sourcePath) {
        return image == null ? ERROR : save(filePath, imageBytes);
    }

    @Override
    public int SaveWithResizedImage(String filePath, byte[] imageBytes, int length) {
        return image == null ? ERROR : save(filePath, imageBytes);
    }

    @Override
    public boolean IsHLG() {
        return false;
    }

    private int save(String filePath, byte[] base) {
        try {
            ByteArrayOutputStream xmpOut = new ByteArrayOutputStream();
            if (xmp.isEmpty()) {
                new JpegXmpRewriter().removeXmpXml(base, xmpOut);
            } else {
                new JpegXmpRewriter().updateXmpXml(base, xmpOut, xmp);
            }
            byte[] data = xmpOut.toByteArray();
            List<IptcRecord> records = new ArrayList<>();
            for (Map.Entry<Integer, String> entry : iptc.entrySet()) {
                records.add(new IptcRecord(iptcType(entry.getKey() & 0xFF), entry.getValue()));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new JpegIptcRewriter().writeIptc(data, out, new PhotoshopApp13Data(records, otherBlocks, true));
            try (OutputStream file = new FileOutputStream(filePath)) {
                file.write(out.toByteArray());
            }
            return OK;
        } catch (Exception e) {
            return ERROR;
        }
    }

    private static IptcType iptcType(int dataset) {
        for (IptcTypes type : IptcTypes.values()) {
            if (type.getType() == dataset) {
                return type;
            }
        }
        return IptcTypes.getUnknown(dataset);
    }
}
