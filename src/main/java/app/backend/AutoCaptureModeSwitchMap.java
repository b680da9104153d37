/*
 * Builds two lookup tables, one for each auto-capture mode enum, that turn a constant's ordinal
 * into a fixed case number from 1 to 8. Code that branches on these modes can then switch on
 * stable small integers, whatever order the enum declares its constants in. Both tables are filled
 * once, in the static initializer, when the class first loads. The two enums list the same eight
 * mode names and get the same numbering, so OFF is 1 and CAPTURE_AREA_SETTING is 8 in either
 * table.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;

public abstract class AutoCaptureModeSwitchMap {
    /**
     * Sized to the enum's current constant count, so every ordinal is a valid index; any slot left
     * unassigned stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$CameraAutoCaptureMode = new int[CameraAutoCaptureMode.values().length];
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode;

    static {
        // Each assignment sits in its own try. If a constant is missing from the enum at run time,
        // NoSuchFieldError is thrown for that entry only and its slot stays 0, while the other
        // entries still get their numbers.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$CameraAutoCaptureMode[CameraAutoCaptureMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$CameraAutoCaptureMode[CameraAutoCaptureMode.EXECUTE_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$CameraAutoCaptureMode[CameraAutoCaptureMode.CONFIRM_MODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$CameraAutoCaptureMode[CameraAutoCaptureMode.SETTING_MODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$CameraAutoCaptureMode[CameraAutoCaptureMode.MOTION_SETTING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$CameraAutoCaptureMode[CameraAutoCaptureMode.SUBJECT_SETTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$CameraAutoCaptureMode[CameraAutoCaptureMode.DISTANCE_SETTING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$CameraAutoCaptureMode[CameraAutoCaptureMode.CAPTURE_AREA_SETTING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Assigned inside the same initializer pass, just before its eight entries are written
        // with the same numbering as the first table.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode = new int[AutoCaptureMode.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode[AutoCaptureMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode[AutoCaptureMode.EXECUTE_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode[AutoCaptureMode.CONFIRM_MODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode[AutoCaptureMode.SETTING_MODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode[AutoCaptureMode.MOTION_SETTING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode[AutoCaptureMode.SUBJECT_SETTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode[AutoCaptureMode.DISTANCE_SETTING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureMode[AutoCaptureMode.CAPTURE_AREA_SETTING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
