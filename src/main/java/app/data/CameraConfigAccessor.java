/*
 * Realm-persisted per-camera record under a unique string key. It holds ISO and aperture as
 * integer indexes, a frame count, and auto-mode, recording and connected flags, along with model
 * name and serial number. The two strings start as "" rather than null, while the key has no
 * default and no accessor. A fresh object therefore has zero indexes, false flags and empty names
 * until callers fill them.
 */
package app.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A camera's FTP upload settings, kept by its serial number.
 */
public class CameraConfigAccessor extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    public int isoIndex;
    public int apertureIndex;
    public int frameCount;
    public boolean autoMode;
    public boolean recording;
    public boolean connected;
    public String modelName = "";
    public String serialNumber = "";

    public int getIsoIndex() { return isoIndex; }
    public int getApertureIndex() { return apertureIndex; }
    public int getFrameCount() { return frameCount; }
    public boolean isAutoMode() { return autoMode; }
    public boolean isRecording() { return recording; }
    public boolean isConnected() { return connected; }
    public String getModelName() { return modelName; }
    public String getSerialNumber() { return serialNumber; }
    /**
     * The serial number is a plain field, separate from primaryKey, so setting it does not change
     * or identify the record's key.
     */
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    /**
     * Several setters are final and cannot be overridden by subclasses; the remaining accessors
     * can be.
     */
    public final void setAutoMode(boolean autoMode) { this.autoMode = autoMode; }
    public final void setIsoIndex(int i) { isoIndex = i; }
    public final void setRecording(boolean recording) { this.recording = recording; }
    public final void setApertureIndex(int i) { apertureIndex = i; }
    public final void setFrameCount(int i) { frameCount = i; }
    public final void setConnected(boolean connected) { this.connected = connected; }
}
