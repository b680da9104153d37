/*
 * Fills one lookup table that maps each auto-capture setting type's ordinal to a case number from
 * 1 to 12. The order is capture area, capture criteria, motion speed, motion subject size, motion
 * direction, subject detection size and type, focus near and far, recording time,
 * wait-after-shooting time and user preset. Callers index the array with a constant's ordinal and
 * switch on the int they get back. The table is built once, when the class is first initialized,
 * and nothing in the shown code changes it afterwards.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;

public abstract class AutoCaptureSettingSwitchMap {

    /**
     * Has one slot per setting type; a type with no entry below, or one whose assignment fails,
     * reads as 0, which matches none of the numbers 1 to 12.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType =
            new int[AutoCaptureSettingType.values().length];

    static {
        // Each assignment sits in its own try, so a missing constant raising NoSuchFieldError
        // skips only its own slot and the rest of the table is still filled.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.CAPTURE_AREA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.CAPTURE_CRITERIA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.MOTION_SPEED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.MOTION_SUBJECT_SIZE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.MOTION_DIRECTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.SUBJECT_DETECTION_SIZE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.SUBJECT_DETECTION_TYPE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Here near is numbered 8 and far 9, while the focus direction table gives FAR 1 and
            // NEAR 2, so numbers from the two tables are not interchangeable.
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.FOCUS_NEAR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.FOCUS_FAR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.RECORDING_TIME.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.WAIT_AFTER_SHOOTING_TIME.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType[AutoCaptureSettingType.SELECT_USER_PRESET.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
    }
}
