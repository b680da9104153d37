/*
 * Groups the filter screen's constants as enums nested in a companion object. They cover the
 * categories of the filter list and, for each kind of detail row, a string resource id for its
 * label and a SelectedType giving how many rows may be chosen.
 */
package com.belvelia.norvabex.presentation.top.lanvoto

import com.belvelia.norvabex.R

class LanvoToFilteringItems {
    companion object {
        // カテゴリ(項目カテゴリ)
        enum class ItemCategory(val categoryName: Int) {
            DATE(R.string.FILTER_LIST_ITEM_DATE),
            FILETYPE(R.string.FILTER_LIST_ITEM_FILETYPE),
            RATING(R.string.FILTER_LIST_ITEM_RATING),
            PROTECT(R.string.FV_FILTERPROTECT_DIALOG_TITLE)
        }
        // 詳細(項目詳細)
        enum class MutableDefaultDetail(
            val detailName: Int,
            val selectType: SelectedType
        ) {
            /**
             * Holds only an ALL row, with the same label id and SINGLE type as DefaultDetail.ALL.
             */
            ALL(R.string.FILTER_DATE_ALL, SelectedType.SINGLE)
        }
        // Rows of PROTECT and RATING, looked up by ordinal
        enum class DefaultDetail(val detailName: Int, val selectType: SelectedType) {
            /**
             * Ordinals are ALL 0, EXISTS 1 and NON 2, so reordering these constants changes which
             * row an ordinal lookup returns.
             */
            ALL(R.string.FILTER_DATE_ALL, SelectedType.SINGLE),
            EXISTS(R.string.default_detail_name_EXISTS, SelectedType.SINGLE),
            NON(R.string.default_detail_name_NON, SelectedType.SINGLE)
        }
        // Rows of FILETYPE, matched by constant name
        enum class FileTypeDetail(val detailName: Int, val selectType: SelectedType) {
            /**
             * Every file-type row is MULTI, unlike the SINGLE default rows, so several formats can
             * be chosen together.
             */
            JPEG(R.string.frame_io_finder_parameter_jpg, SelectedType.MULTI),
            RAW(R.string.frame_io_finder_parameter_raw, SelectedType.MULTI),
            MP4(R.string.frame_io_finder_parameter_video_mp4, SelectedType.MULTI),
            MOV(R.string.frame_io_finder_parameter_video_mov, SelectedType.MULTI),
            H264_AVC_8_BIT(R.string.frame_io_finder_parameter_video_avc8bit, SelectedType.MULTI),
            H265_HEVC_8_BIT(R.string.frame_io_finder_parameter_video_hevc8bit, SelectedType.MULTI),
            H265_HEVC_10_BIT(R.string.frame_io_finder_parameter_video_hevc10bit, SelectedType.MULTI),
            PRO_RES_422_HQ_10_BIT(R.string.frame_io_finder_parameter_video_prores_422hq, SelectedType.MULTI)
        }
        // 選択可能な数 - 各項目で使う
        enum class SelectedType {
            /**
             * NON is a third mode that no entry in this file uses.
             */
            SINGLE, MULTI, NON
        }
    }
}
