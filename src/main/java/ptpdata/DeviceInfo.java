/*
 * Holds the camera's PTP DeviceInfo dataset and fills it from the response bytes. parse walks one
 * little-endian buffer field by field, so the reads must stay in dataset order: a misplaced read
 * shifts every field after it.
 */
package ptpdata;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import camera.ptpclient.PtpDataReader;

/**
 * The DeviceInfo dataset of the camera (GetDeviceInfo), with empty values until parse fills it.
 */
public class DeviceInfo {
    /**
     * These defaults keep every field non-null, with zeros, empty arrays and empty strings, until
     * parse overwrites them.
     */
    public short standardVersion = 0;
    public int vendorExtensionId = 0;
    public short vendorExtensionVersion = 0;
    public String vendorExtensionDesc = "";
    public short functionalMode = 0;
    public short[] operationsSupported = new short[0];
    public short[] eventsSupported = new short[0];
    public short[] devicePropertiesSupported = new short[0];
    public short[] captureFormats = new short[0];
    public short[] imageFormats = new short[0];
    public String manufacturer = "";
    public String model = "";
    public String deviceVersion = "";
    public String serialNumber = "";

    /**
     * Reads strictly in sequence. Data that is too short makes ByteBuffer throw part-way, and the
     * fields read before that point are already overwritten.
     */
    public void parse(byte[] data) {
        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        standardVersion = bb.getShort();
        // The vendor extension id is the only 32-bit value read here; all other numbers are
        // shorts.
        vendorExtensionId = bb.getInt();
        vendorExtensionVersion = bb.getShort();
        vendorExtensionDesc = PtpDataReader.readString(bb);
        functionalMode = bb.getShort();
        operationsSupported = PtpDataReader.readShortArray(bb);
        eventsSupported = PtpDataReader.readShortArray(bb);
        devicePropertiesSupported = PtpDataReader.readShortArray(bb);
        captureFormats = PtpDataReader.readShortArray(bb);
        imageFormats = PtpDataReader.readShortArray(bb);
        manufacturer = PtpDataReader.readString(bb);
        model = PtpDataReader.readString(bb);
        deviceVersion = PtpDataReader.readString(bb);
        serialNumber = PtpDataReader.readString(bb);
    }
}
