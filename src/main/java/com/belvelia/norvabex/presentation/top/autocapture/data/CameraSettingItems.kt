/*
 * Lists, as enums in the companion, the camera setting screen's three tabs, the categories of each
 * tab and the choices of many categories, each constant carrying the resource id or literal text
 * it is shown with. Since a choice is matched to the camera's value by ordinal, adding, dropping
 * or reordering a constant shifts every later ordinal and silently changes which camera value the
 * existing constants stand for. Constant names repeated across enums, such as OFF, AUTO, WHITE or
 * TIME_3, are separate values of separate types with their own labels and ordinals.
 */
package com.belvelia.norvabex.presentation.top.autocapture.data

import com.belvelia.norvabex.R

/**
 * The camera setting screens' categories and the choices of each. categoryName and detailName are
 * string resource ids; the screens map a choice to and from the camera's value by its ordinal, so the
 * order of each list is the order the screens show.
 */
class CameraSettingItems {
    /**
     * Nested types of a companion are named through it, as
     * CameraSettingItems.Companion.ExposureCategory, unless imported.
     */
    companion object {
        /** The camera setting screen's pages; categoryName titles each tab. */
        enum class CameraSettingCategory(val categoryName: Int) {
            /**
             * Tab ordinals are 0 for EXPOSURE, 1 for IMAGE and 2 for AF_WB, which differs from the
             * order the category enums below are declared in.
             */
            EXPOSURE(R.string.camera_setting_tab_exposure),
            IMAGE(R.string.camera_setting_tab_image),
            AF_WB(R.string.camera_setting_tab_af_wb)
        }

        /**
         * Eleven categories, PROGRAM_MODE at ordinal 0 through PRE_CAPTURE_POST_RELEASE_BURST at
         * ordinal 10.
         */
        enum class ExposureCategory(val categoryName: Int) {
            PROGRAM_MODE(R.string.camera_setting_exposure_category_program_mode),
            SHUTTER_SPEED(R.string.camera_setting_exposure_category_shutter_speed),
            F_NUMBER(R.string.camera_setting_exposure_category_f_number),
            EXPOSURE_INDEX_EX(R.string.camera_setting_exposure_category_exposure_index_ex),
            ISO_AUTO_CONTROL(R.string.camera_setting_exposure_category_iso_auto_control),
            EXPOSURE_BIAS_COMPENSATION(R.string.camera_setting_exposure_category_exposure_bias_compensation),
            EXPOSURE_METERING_MODE(R.string.camera_setting_exposure_category_exposure_metering_mode),
            STILL_CAPTURE_MODE(R.string.camera_setting_exposure_category_still_capture_mode),
            SILENT_MODE(R.string.camera_setting_exposure_category_silent_mode),
            PRE_CAPTURE_PRE_RELEASE_BURST(R.string.camera_setting_exposure_category_pre_capture_pre_release_burst),
            PRE_CAPTURE_POST_RELEASE_BURST(R.string.camera_setting_exposure_category_pre_capture_post_release_burst)
        }

        /**
         * Six categories; the three white balance ones take ordinals 3 to 5.
         */
        enum class AfWbCategory(val categoryName: Int) {
            FOCUS_MODE(R.string.camera_setting_af_wb_category_focus_mode),
            AF_AREA_MODEM(R.string.camera_setting_af_wb_category_af_area_modem),
            WIDE_AREA_AF(R.string.camera_setting_af_wb_category_wide_area_af),
            WB_TYPE(R.string.camera_setting_af_wb_category_wb_type),
            WB_AUTO_TYPE(R.string.camera_setting_af_wb_category_wb_auto_type),
            WB_FLUORESCENT_TYPE(R.string.camera_setting_af_wb_category_wb_fluorescent_type)
        }

        /**
         * Three categories: compression at ordinal 0, image size at 1, ADL at 2.
         */
        enum class ImageCategory(val categoryName: Int) {
            COMPRESSION_SETTING(R.string.camera_setting_image_category_compression_setting),
            IMAGE_SIZE(R.string.camera_setting_image_category_image_size),
            ADL(R.string.camera_setting_image_category_adl)
        }

        /**
         * Four modes at ordinals 0 to 3 in the order P, S, A, M.
         */
        enum class ProgramModeDetail(val detailName: Int) {
            P(R.string.camera_setting_program_mode_detail_p),
            S(R.string.camera_setting_program_mode_detail_s),
            A(R.string.camera_setting_program_mode_detail_a),
            M(R.string.camera_setting_program_mode_detail_m)
        }

        /**
         * OFF is ordinal 0 and ON ordinal 1; SilentModeDetail keeps the same order with its own
         * resources.
         */
        enum class IsoAutoControlDetail(val detailName: Int) {
            OFF(R.string.camera_setting_iso_auto_control_detail_off),
            ON(R.string.camera_setting_iso_auto_control_detail_on)
        }

        /**
         * Four metering choices, MULTI at ordinal 0 and HIGHLIGHT at 3.
         */
        enum class ExposureMeteringModeDetail(val detailName: Int) {
            MULTI(R.string.camera_setting_exposure_metering_mode_detail_multi),
            CENTER(R.string.camera_setting_exposure_metering_mode_detail_center),
            SPOT(R.string.camera_setting_exposure_metering_mode_detail_spot),
            HIGHLIGHT(R.string.camera_setting_exposure_metering_mode_detail_highlight)
        }

        /**
         * The three shooting speeds take ordinals 0 to 2 and the four frame capture rates 3 to 6,
         * rising from C15 to C120, so C60 is ordinal 5.
         */
        enum class StillCaptureModeDetail(val detailName: Int) {
            SINGLE_FRAME_SHOOTING(R.string.camera_setting_still_capture_mode_detail_single_frame_shooting),
            LOW_SPEED_CONTINUOUS_SHOOTING(R.string.camera_setting_still_capture_mode_detail_low_speed_continuous_shooting),
            HIGH_SPEED_CONTINUOUS_SHOOTING(R.string.camera_setting_still_capture_mode_detail_high_speed_continuous_shooting),
            HIGH_SPEED_FRAME_CAPTURE_C15(R.string.camera_setting_still_capture_mode_detail_high_speed_frame_capture_c15),
            HIGH_SPEED_FRAME_CAPTURE_C30(R.string.camera_setting_still_capture_mode_detail_high_speed_frame_capture_c30),
            HIGH_SPEED_FRAME_CAPTURE_C60(R.string.camera_setting_still_capture_mode_detail_high_speed_frame_capture_c60),
            HIGH_SPEED_FRAME_CAPTURE_C120(R.string.camera_setting_still_capture_mode_detail_high_speed_frame_capture_c120)
        }

        /**
         * Same OFF-then-ON order as IsoAutoControlDetail, but with its own label resources.
         */
        enum class SilentModeDetail(val detailName: Int) {
            OFF(R.string.camera_setting_silent_mode_detail_off),
            ON(R.string.camera_setting_silent_mode_detail_on)
        }

        /**
         * TIME_NON takes ordinal 0, so TIME_3 is 1, TIME_5 is 2 and TIME_10 is 3; the ordinal is
         * not the number in the name.
         */
        enum class PreCapturePreReleaseBurstDetail(val detailName: Int) {
            TIME_NON(R.string.camera_setting_pre_capture_pre_release_burst_detail_time_non),
            TIME_3(R.string.camera_setting_pre_capture_pre_release_burst_detail_time_3),
            TIME_5(R.string.camera_setting_pre_capture_pre_release_burst_detail_time_5),
            TIME_10(R.string.camera_setting_pre_capture_pre_release_burst_detail_time_10)
        }

        /**
         * Starts at TIME_1 with no NON entry, so TIME_3 is ordinal 2 here but 1 in
         * PreCapturePreReleaseBurstDetail; TIME_MAX ends the list at 3.
         */
        enum class PreCapturePostReleaseBurstDetail(val detailName: Int) {
            TIME_1(R.string.camera_setting_pre_capture_post_release_burst_detail_time_1),
            TIME_2(R.string.camera_setting_pre_capture_post_release_burst_detail_time_2),
            TIME_3(R.string.camera_setting_pre_capture_post_release_burst_detail_time_3),
            TIME_MAX(R.string.camera_setting_pre_capture_post_release_burst_detail_time_max)
        }

        /**
         * Three modes: AF_S at 0, AF_C at 1, MF at 2.
         */
        enum class FocusModeDetail(val detailName: Int) {
            AF_S(R.string.camera_setting_focus_mode_detail_af_s),
            AF_C(R.string.camera_setting_focus_mode_detail_af_c),
            MF(R.string.camera_setting_focus_mode_detail_mf)
        }

        /**
         * Eleven area modes; the four WIDE entries span ordinals 5 to 8, MODE_3D is 9 and AUTO is
         * last at 10.
         */
        enum class AfAreaModeDetail(val detailName: Int) {
            PINPOINT(R.string.camera_setting_af_area_mode_detail_pinpoint),
            SINGLE(R.string.camera_setting_af_area_mode_detail_single),
            DYNAMIC_S(R.string.camera_setting_af_area_mode_detail_dynamic_s),
            DYNAMIC_M(R.string.camera_setting_af_area_mode_detail_dynamic_m),
            DYNAMIC_L(R.string.camera_setting_af_area_mode_detail_dynamic_l),
            WIDE_S(R.string.camera_setting_af_area_mode_detail_wide_s),
            WIDE_L(R.string.camera_setting_af_area_mode_detail_wide_l),
            WIDE_C1(R.string.camera_setting_af_area_mode_detail_wide_c1),
            WIDE_C2(R.string.camera_setting_af_area_mode_detail_wide_c2),
            MODE_3D(R.string.camera_setting_af_area_mode_detail_mode_3d),
            AUTO(R.string.camera_setting_af_area_mode_detail_auto)
        }

        /** detailName is the area's size as shown, not a resource id. */
        enum class WideAreaDetail(val detailName: String) {
            /**
             * Twenty sizes ordered by width (1, 5, 9, 13, 19) and within a width by height (1, 3,
             * 7, 11), so the ordinal is width index times 4 plus height index: WIDE_AREA_9_7 is 2
             * × 4 + 2 = 10, and WIDE_AREA_19_11 is 4 × 4 + 3 = 19. The labels use the × sign, not
             * the letter x.
             */
            WIDE_AREA_1_1("1×1"),
            WIDE_AREA_1_3("1×3"),
            WIDE_AREA_1_7("1×7"),
            WIDE_AREA_1_11("1×11"),
            WIDE_AREA_5_1("5×1"),
            WIDE_AREA_5_3("5×3"),
            WIDE_AREA_5_7("5×7"),
            WIDE_AREA_5_11("5×11"),
            WIDE_AREA_9_1("9×1"),
            WIDE_AREA_9_3("9×3"),
            WIDE_AREA_9_7("9×7"),
            WIDE_AREA_9_11("9×11"),
            WIDE_AREA_13_1("13×1"),
            WIDE_AREA_13_3("13×3"),
            WIDE_AREA_13_7("13×7"),
            WIDE_AREA_13_11("13×11"),
            WIDE_AREA_19_1("19×1"),
            WIDE_AREA_19_3("19×3"),
            WIDE_AREA_19_7("19×7"),
            WIDE_AREA_19_11("19×11")
        }

        /**
         * Fifteen types; the six presets follow COLOR_TEMPERATURE_SETTING at ordinal 8, so
         * PRESET_n is ordinal 8 + n, e.g. PRESET_3 is 11.
         */
        enum class WbTypeDetail(val detailName: Int) {
            AUTO(R.string.camera_setting_wb_type_detail_auto),
            NATURAL_AUTO_FLASH(R.string.camera_setting_wb_type_detail_natural_auto_flash),
            DIRECT_SUNLIGHT(R.string.camera_setting_wb_type_detail_direct_sunlight),
            CLOUDY(R.string.camera_setting_wb_type_detail_cloudy),
            SHADE(R.string.camera_setting_wb_type_detail_shade),
            INCANDESCENT(R.string.camera_setting_wb_type_detail_incandescent),
            FLUORESCENT(R.string.camera_setting_wb_type_detail_fluorescent),
            FLASH(R.string.camera_setting_wb_type_detail_flash),
            COLOR_TEMPERATURE_SETTING(R.string.camera_setting_wb_type_detail_color_temperature_setting),
            PRESET_1(R.string.camera_setting_wb_type_detail_preset_1),
            PRESET_2(R.string.camera_setting_wb_type_detail_preset_2),
            PRESET_3(R.string.camera_setting_wb_type_detail_preset_3),
            PRESET_4(R.string.camera_setting_wb_type_detail_preset_4),
            PRESET_5(R.string.camera_setting_wb_type_detail_preset_5),
            PRESET_6(R.string.camera_setting_wb_type_detail_preset_6)
        }

        /**
         * Three auto white balance variants, WHITE at ordinal 0; FluorescentTypeDetail also has a
         * WHITE, with a different resource.
         */
        enum class WbAutoTypeDetail(val detailName: Int) {
            WHITE(R.string.camera_setting_wb_auto_type_detail_white),
            ATMOSPHERE(R.string.camera_setting_wb_auto_type_detail_atmosphere),
            LIGHT_BULB(R.string.camera_setting_wb_auto_type_detail_light_bulb)
        }

        /**
         * Three fluorescent kinds at ordinals 0 to 2, WHITE first.
         */
        enum class FluorescentTypeDetail(val detailName: Int) {
            WHITE(R.string.camera_setting_fluorescent_type_detail_white),
            NEUTRAL_WHITE(R.string.camera_setting_fluorescent_type_detail_neutral_white),
            DAYLIGHT(R.string.camera_setting_fluorescent_type_detail_daylight)
        }

        /**
         * Six JPEG-only choices at ordinals 0 to 5, each plain quality directly followed by its
         * STAR form, then RAW at 6, then the same six as RAW plus JPEG at 7 to 12. So RAW_JPEG_x
         * is JPEG_x plus 7: JPEG_NORMAL_STAR at 3 pairs with RAW_JPEG_NORMAL_STAR at 10.
         */
        enum class CompressionSettingDetail(val detailName: Int) {
            JPEG_BASIC(R.string.camera_setting_compression_setting_detail_jpeg_basic),
            JPEG_BASIC_STAR(R.string.camera_setting_compression_setting_detail_jpeg_basic_star),
            JPEG_NORMAL(R.string.camera_setting_compression_setting_detail_jpeg_normal),
            JPEG_NORMAL_STAR(R.string.camera_setting_compression_setting_detail_jpeg_normal_star),
            JPEG_FINE(R.string.camera_setting_compression_setting_detail_jpeg_fine),
            JPEG_FINE_STAR(R.string.camera_setting_compression_setting_detail_jpeg_fine_star),
            RAW(R.string.camera_setting_compression_setting_detail_raw),
            RAW_JPEG_BASIC(R.string.camera_setting_compression_setting_detail_raw_jpeg_basic),
            RAW_JPEG_BASIC_STAR(R.string.camera_setting_compression_setting_detail_raw_jpeg_basic_star),
            RAW_JPEG_NORMAL(R.string.camera_setting_compression_setting_detail_raw_jpeg_normal),
            RAW_JPEG_NORMAL_STAR(R.string.camera_setting_compression_setting_detail_raw_jpeg_normal_star),
            RAW_JPEG_FINE(R.string.camera_setting_compression_setting_detail_raw_jpeg_fine),
            RAW_JPEG_FINE_STAR(R.string.camera_setting_compression_setting_detail_raw_jpeg_fine_star)
        }

        /**
         * Seven choices: AUTO at 0, then STRONGER2 through NOT at 1 to 6, so STANDARD is ordinal
         * 4.
         */
        enum class ADLDetail(val detailName: Int) {
            AUTO(R.string.camera_setting_adl_detail_auto),
            STRONGER2(R.string.camera_setting_adl_detail_stronger2),
            STRONGER1(R.string.camera_setting_adl_detail_stronger1),
            STRENGTHENING(R.string.camera_setting_adl_detail_strengthening),
            STANDARD(R.string.camera_setting_adl_detail_standard),
            WEAKENING(R.string.camera_setting_adl_detail_weakening),
            NOT(R.string.camera_setting_adl_detail_not)
        }

        /** sizeName is a format string resource; detailName, the image area, fills it in. */
        enum class ImageSizeDetail(val sizeName: Int, val detailName: String) {
            /**
             * Twelve sizes ordered by L, M, S and within each by FX, DX, 1:1, 16:9, so the ordinal
             * is size index times 4 plus area index: SIZE_1_1_M is 1 × 4 + 2 = 6. The four entries
             * of one size share its sizeName resource and differ only in detailName.
             */
            SIZE_FX_L(R.string.camera_setting_image_size_l, "FX"),
            SIZE_DX_L(R.string.camera_setting_image_size_l, "DX"),
            SIZE_1_1_L(R.string.camera_setting_image_size_l, "1:1"),
            SIZE_16_9_L(R.string.camera_setting_image_size_l, "16:9"),
            SIZE_FX_M(R.string.camera_setting_image_size_m, "FX"),
            SIZE_DX_M(R.string.camera_setting_image_size_m, "DX"),
            SIZE_1_1_M(R.string.camera_setting_image_size_m, "1:1"),
            SIZE_16_9_M(R.string.camera_setting_image_size_m, "16:9"),
            SIZE_FX_S(R.string.camera_setting_image_size_s, "FX"),
            SIZE_DX_S(R.string.camera_setting_image_size_s, "DX"),
            SIZE_1_1_S(R.string.camera_setting_image_size_s, "1:1"),
            SIZE_16_9_S(R.string.camera_setting_image_size_s, "16:9")
        }
    }
}
