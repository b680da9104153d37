/*
 * Maps between a JunoManager session and plain Exif and IPTC data objects. Reading fills ExifData
 * or IptcData one tag at a time through the manager's getters. Writing first marks the IPTC record
 * as UTF-8 and then stores each IptcData field through setIptcString. Tags are read from the
 * session, so the manager should already be opened and loaded; tags that are missing read back as
 * empty strings.
 */
package app.metadata;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.logging.Logger;

import exif.ExifData;
import iptc.IptcData;
import norvabex.image.ImageMetadata.ExifTag;
import norvabex.image.ImageMetadata.ImageSegmentType;

public abstract class MetadataHelper {
    // ISO 2022 escape sequence ESC % G, declaring UTF-8 as the IPTC coded character set
    public static final byte[] utf8Marker = {27, 37, 71};

    /**
     * Fills nine Exif fields. getExifString returns either trimmed text or an empty string, so no
     * field ends up null.
     */
    public static ExifData readCameraInfo(JunoManager juno) {
        ExifData info = new ExifData();

        // These empty presets are all replaced by the reads below.
        info.camera = "";
        info.copyright = "";
        info.comment = "";
        info.focalLength = "";
        info.lens = "";
        info.shutter = "";
        info.aperture = "";
        info.artist = "";
        info.dateTime = "";

        info.camera = juno.getExifString(ExifTag.CAMERA);
        info.copyright = juno.getExifString(ExifTag.COPYRIGHT);
        info.comment = juno.getExifString(ExifTag.COMMENT);
        info.focalLength = juno.getExifString(ExifTag.FOCAL_LENGTH);
        info.lens = juno.getExifString(ExifTag.LENS);
        info.shutter = juno.getExifString(ExifTag.SHUTTER);
        info.aperture = juno.getExifString(ExifTag.APERTURE);
        info.artist = juno.getExifString(ExifTag.ARTIST);
        info.dateTime = juno.getExifString(ExifTag.DATETIME);

        return info;
    }

    /**
     * Reads eighteen IPTC fields, date and time among them, each as trimmed UTF-8 text or as an
     * empty string when the tag is absent or empty.
     */
    public static IptcData readIptcInfo(JunoManager juno) {
        IptcData info = new IptcData();

        info.creator = juno.getIptcString(ImageSegmentType.CREATOR);
        info.date = juno.getIptcString(ImageSegmentType.DATE);
        info.time = juno.getIptcString(ImageSegmentType.TIME);
        info.jobId = juno.getIptcString(ImageSegmentType.JOB_ID);
        info.title = juno.getIptcString(ImageSegmentType.TITLE);
        info.headline = juno.getIptcString(ImageSegmentType.HEADLINE);
        info.city = juno.getIptcString(ImageSegmentType.CITY);
        info.description = juno.getIptcString(ImageSegmentType.DESCRIPTION);
        info.creatorsJobTitle = juno.getIptcString(ImageSegmentType.CREATORS_JOB_TITLE);
        info.credit = juno.getIptcString(ImageSegmentType.CREDIT);
        info.keywords = juno.getIptcString(ImageSegmentType.KEYWORDS);
        info.supplementalCategories = juno.getIptcString(ImageSegmentType.SUPPLEMENTAL_CATEGORIES);
        info.descriptionWriter = juno.getIptcString(ImageSegmentType.DESCRIPTION_WRITER);
        info.instructions = juno.getIptcString(ImageSegmentType.INSTRUCTIONS);
        info.source = juno.getIptcString(ImageSegmentType.SOURCE);
        info.category = juno.getIptcString(ImageSegmentType.CATEGORY);
        info.country = juno.getIptcString(ImageSegmentType.COUNTRY);
        info.provinceOrState = juno.getIptcString(ImageSegmentType.PROVINCE_OR_STATE);

        return info;
    }

    /**
     * Writes the UTF-8 marker to the character-set tag before any text, then writes sixteen
     * fields. Date and time are read by readIptcInfo but are not written here.
     */
    public static void writeIptcInfo(JunoManager juno, IptcData info) throws UnsupportedEncodingException {
        ImageSegmentType charCode = ImageSegmentType.CHAR_CODE;
        int key = charCode.getTagId();
        int result = juno.getJunoInstance().SetIPTCTagValue(key, utf8Marker);
        // A failed marker write is only logged as a warning, and the field writes below still run.
        if (result != 0) {
            Logger.getLogger(MetadataHelper.class.getName()).warning(
                    String.format(Locale.getDefault(), "SetIPTCTagValue() fail error:%d", result));
        }
        // A null field makes setIptcString throw NullPointerException, which stops the remaining
        // writes.
        juno.setIptcString(ImageSegmentType.CREATOR, info.creator);
        juno.setIptcString(ImageSegmentType.JOB_ID, info.jobId);
        juno.setIptcString(ImageSegmentType.TITLE, info.title);
        juno.setIptcString(ImageSegmentType.HEADLINE, info.headline);
        juno.setIptcString(ImageSegmentType.CITY, info.city);
        juno.setIptcString(ImageSegmentType.DESCRIPTION, info.description);
        juno.setIptcString(ImageSegmentType.CREATORS_JOB_TITLE, info.creatorsJobTitle);
        juno.setIptcString(ImageSegmentType.CREDIT, info.credit);
        juno.setIptcString(ImageSegmentType.KEYWORDS, info.keywords);
        juno.setIptcString(ImageSegmentType.SUPPLEMENTAL_CATEGORIES, info.supplementalCategories);
        juno.setIptcString(ImageSegmentType.DESCRIPTION_WRITER, info.descriptionWriter);
        juno.setIptcString(ImageSegmentType.INSTRUCTIONS, info.instructions);
        juno.setIptcString(ImageSegmentType.SOURCE, info.source);
        juno.setIptcString(ImageSegmentType.CATEGORY, info.category);
        juno.setIptcString(ImageSegmentType.COUNTRY, info.country);
        juno.setIptcString(ImageSegmentType.PROVINCE_OR_STATE, info.provinceOrState);
    }
}
