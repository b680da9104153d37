/*
 * Fills an array that gives each AutoCaptureSettingType constant a fixed case number from 1 to 15,
 * read as array[constant.ordinal()] by a switch on that enum. A constant with no assignment here
 * keeps slot 0 and matches no numbered case.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;

public abstract class AutoCaptureSettingTypeMapping {

    /**
     * The length is the enum's constant count at class load, so each ordinal has a slot, even for
     * constants not listed below.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType = new int[AutoCaptureSettingType.values().length];

    static {
        // Every write sits in its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError and costs only its own slot.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.CAPTURE_AREA_DRAW_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.CAPTURE_AREA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.CAPTURE_CRITERIA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: for MOTION_SPEED the switch reads array[MOTION_SPEED.ordinal()], finds 5,
            // and takes case 5 whatever the ordinal itself is.
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.MOTION_SPEED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.MOTION_SUBJECT_SIZE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.MOTION_DIRECTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.SUBJECT_DETECTION_SIZE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.SUBJECT_DETECTION_TYPE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.FOCUS_NEAR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.FOCUS_FAR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // The case numbers are literals, so reordering the enum's constants leaves them
            // unchanged; only the ordinal used as the index moves.
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.FOCUS_RANGE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.RECORDING_TIME.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.WAIT_AFTER_SHOOTING_TIME.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // SELECT_USER_PRESET takes the highest number, 15.
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.SELECT_USER_PRESET.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
