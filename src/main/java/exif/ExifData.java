package exif;

/** The EXIF text fields that MetadataHelper.readCameraInfo reads. */
public final class ExifData {
    public String camera;
    public String copyright;
    public String comment;
    public String focalLength;
    public String lens;
    public String shutter;
    public String aperture;
    public String artist;
    public String dateTime;
}
