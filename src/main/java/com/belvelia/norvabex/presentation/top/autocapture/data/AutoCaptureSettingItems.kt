/*
 * Defines the auto capture screen's choice lists as enums in the companion, one per setting, each
 * constant pairing a choice with its label. Because a choice is found by its ordinal, declaration
 * order is part of the data: inserting or moving a constant shifts every later ordinal and changes
 * which camera value the existing choices stand for.
 */
package com.belvelia.norvabex.presentation.top.autocapture.data

import com.belvelia.norvabex.R

/**
 * The auto capture screen's choices; detailName is the string resource id of each label, and the
 * screens map a choice to and from the camera's value by its ordinal.
 */
class AutoCaptureSettingItems {
    /**
     * Enums declared in a companion are named through it, as
     * AutoCaptureSettingItems.Companion.MotionSpeedDetail, unless imported.
     */
    companion object {
        enum class MotionSpeedDetail(val detailName: Int) {
            MOTION_SPEED_1(R.string.spinner_speed_1),
            MOTION_SPEED_2(R.string.spinner_speed_2),
            MOTION_SPEED_3(R.string.spinner_speed_3),
            MOTION_SPEED_4(R.string.spinner_speed_4),
            MOTION_SPEED_5(R.string.spinner_speed_5)
        }

        /**
         * Labels run in reverse: ordinal 0 shows spinner_size_09 and ordinal 4 shows
         * spinner_size_01.
         */
        enum class MotionSizeDetail(val detailName: Int) {
            MOTION_SIZE_1(R.string.spinner_size_09),
            MOTION_SIZE_2(R.string.spinner_size_07),
            MOTION_SIZE_3(R.string.spinner_size_05),
            MOTION_SIZE_4(R.string.spinner_size_03),
            MOTION_SIZE_5(R.string.spinner_size_01)
        }

        /**
         * Uses the same five labels in the same order as MotionSizeDetail, so equal ordinals show
         * the same text.
         */
        enum class SubjectSizeDetail(val detailName: Int) {
            SUBJECT_SIZE_1(R.string.spinner_size_09),
            SUBJECT_SIZE_2(R.string.spinner_size_07),
            SUBJECT_SIZE_3(R.string.spinner_size_05),
            SUBJECT_SIZE_4(R.string.spinner_size_03),
            SUBJECT_SIZE_5(R.string.spinner_size_01)
        }

        /**
         * SUBJECT_AUTO takes ordinal 0; the four specific subjects follow at 1 to 4.
         */
        enum class SubjectDetail(val detailName: Int) {
            SUBJECT_AUTO(R.string.spinner_object_auto),
            SUBJECT_PERSON(R.string.spinner_object_person),
            SUBJECT_ANIMAL(R.string.spinner_object_animal),
            SUBJECT_VEHICLE(R.string.spinner_object_vehicle),
            SUBJECT_PLANE(R.string.spinner_object_plane)
        }

        /**
         * Ordinal 0 is PHOTOGRAPH_TIME_NON and the steps are uneven: ordinal 4 is 5 s and ordinal
         * 5 is 10 s, so the ordinal is not a count of seconds.
         */
        enum class PhotographTimeDetail(val detailName: Int) {
            PHOTOGRAPH_TIME_NON(R.string.spinner_time_non),
            PHOTOGRAPH_TIME_1S(R.string.spinner_time_1s),
            PHOTOGRAPH_TIME_2S(R.string.spinner_time_2s),
            PHOTOGRAPH_TIME_3S(R.string.spinner_time_3s),
            PHOTOGRAPH_TIME_5S(R.string.spinner_time_5s),
            PHOTOGRAPH_TIME_10S(R.string.spinner_time_10s),
            PHOTOGRAPH_TIME_20S(R.string.spinner_time_20s),
            PHOTOGRAPH_TIME_30S(R.string.spinner_time_30s),
            PHOTOGRAPH_TIME_1M(R.string.spinner_time_1m),
            PHOTOGRAPH_TIME_3M(R.string.spinner_time_3m),
            PHOTOGRAPH_TIME_5M(R.string.spinner_time_5m),
            PHOTOGRAPH_TIME_10M(R.string.spinner_time_10m),
            PHOTOGRAPH_TIME_30M(R.string.spinner_time_30m)
        }

        /**
         * Shares labels with PhotographTimeDetail from ordinal 1 on, so ordinal 4 shows
         * spinner_time_5s in both; only ordinal 0 differs, spinner_time_0s here against
         * spinner_time_non there.
         */
        enum class PhotographWaitTimeDetail(val detailName: Int) {
            PHOTOGRAPH_WAIT_TIME_0S(R.string.spinner_time_0s),
            PHOTOGRAPH_WAIT_TIME_1S(R.string.spinner_time_1s),
            PHOTOGRAPH_WAIT_TIME_2S(R.string.spinner_time_2s),
            PHOTOGRAPH_WAIT_TIME_3S(R.string.spinner_time_3s),
            PHOTOGRAPH_WAIT_TIME_5S(R.string.spinner_time_5s),
            PHOTOGRAPH_WAIT_TIME_10S(R.string.spinner_time_10s),
            PHOTOGRAPH_WAIT_TIME_20S(R.string.spinner_time_20s),
            PHOTOGRAPH_WAIT_TIME_30S(R.string.spinner_time_30s),
            PHOTOGRAPH_WAIT_TIME_1M(R.string.spinner_time_1m),
            PHOTOGRAPH_WAIT_TIME_3M(R.string.spinner_time_3m),
            PHOTOGRAPH_WAIT_TIME_5M(R.string.spinner_time_5m),
            PHOTOGRAPH_WAIT_TIME_10M(R.string.spinner_time_10m),
            PHOTOGRAPH_WAIT_TIME_30M(R.string.spinner_time_30m)
        }

        /**
         * Five presets, PRESET_1 at ordinal 0 and PRESET_5 at 4.
         */
        enum class PresetDetail(val detailName: Int) {
            PRESET_1(R.string.spinner_preset_1),
            PRESET_2(R.string.spinner_preset_2),
            PRESET_3(R.string.spinner_preset_3),
            PRESET_4(R.string.spinner_preset_4),
            PRESET_5(R.string.spinner_preset_5)
        }
    }
}
