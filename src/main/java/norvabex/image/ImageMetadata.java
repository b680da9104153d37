package norvabex.image;

/** Tag numbers of the image metadata that JunoManager reads and writes. */
public final class ImageMetadata {
    private ImageMetadata() {
    }

    /** EXIF tags by their TIFF tag number. */
    public enum ExifTag {
        CAMERA(0x0110),
        COPYRIGHT(0x8298),
        COMMENT(0x9286),
        FOCAL_LENGTH(0x920A),
        LENS(0xA434),
        SHUTTER(0x829A),
        APERTURE(0x829D),
        ARTIST(0x013B),
        DATETIME(0x0132);

        private final int tagId;

        ExifTag(int tagId) {
            this.tagId = tagId;
        }

        public int getTagId() {
            return tagId;
        }
    }

    /**
     * IPTC datasets as record << 8 | dataset (CustomInputSettingUseCaseImpl.iptcTags gives the
     * record numbers), and XMP as the TIFF tag of the XMP packet (700).
     */
    public enum ImageSegmentType {
        CHAR_CODE(0x15A),
        CREATOR(0x250),
        DATE(0x237),
        TIME(0x23C),
        JOB_ID(0x267),
        TITLE(0x205),
        HEADLINE(0x269),
        CITY(0x25A),
        DESCRIPTION(0x278),
        CREATORS_JOB_TITLE(0x255),
        CREDIT(0x26E),
        KEYWORDS(0x219),
        SUPPLEMENTAL_CATEGORIES(0x214),
        DESCRIPTION_WRITER(0x27A),
        INSTRUCTIONS(0x228),
        SOURCE(0x273),
        CATEGORY(0x20F),
        COUNTRY(0x265),
        PROVINCE_OR_STATE(0x25F),
        XMP(700);

        private final int tagId;

        ImageSegmentType(int tagId) {
            this.tagId = tagId;
        }

        public int getTagId() {
            return tagId;
        }

        public int getTagCode() {
            return tagId;
        }
    }
}
