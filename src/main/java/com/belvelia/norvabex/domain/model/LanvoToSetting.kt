package com.belvelia.norvabex.domain.model

import app.data.LanvoToTypeFilter
import com.belvelia.norvabex.R

/**
 * The LanvoTo transfer settings' file-type choices.
 */
class LanvoToSetting {

/*
 * LanvotoUXファイル種別 種別詳細 列挙体
 * パラメータ: String ID,
 *       動画コーデック取得アクション対応フラグ
 *
 */
enum class LanvoToFileTypeDetail(val detailName: Int,
    val isSupportGetVideoCodecAction: Boolean ) {
	/**
	 * Only the four codec entries set isSupportGetVideoCodecAction; MOV and MP4 leave it false.
	 * detailName is a string resource ID.
	 */
	MOV( R.string.frame_io_file_type_category_detail_mov, false),
	MP4( R.string.frame_io_file_type_category_detail_mp4, false),
	PRO_RES_422_HQ_10_BIT( R.string.frame_io_file_type_category_detail_pro_res_422_hq_10_bit,
		true),
	H265_HEVC_10_BIT( R.string.frame_io_file_type_category_detail_h_265_he_vc_10_bit,
		true),
	H265_HEVC_8_BIT( R.string.frame_io_file_type_category_detail_h_265_he_vc_8_bit,
		true),
	H264_AVC_8_BIT( R.string.frame_io_file_type_category_detail_h_264_avc_8_bit,
		true);

    companion object {
        /** The file types whose video-codec support equals the flag, in declaration order. */
        @Suppress("UNCHECKED_CAST")
        fun filterByVideoCodecSupport(supported: Boolean): List<LanvoToFileTypeDetail> =
            LanvoToTypeFilter.filterByVideoCodecSupport(supported) as List<LanvoToFileTypeDetail>
    }
}

/*
 * LanvotoUX画像種別 種別詳細 列挙体
 * パラメータ: String ID
 *
 */
enum class LanvoToImageFileTypeDetail( val detailName: Int ) {
    /**
     * detailName is a string resource ID and must be resolved before display.
     */
    JPEG( R.string.frame_io_file_type_category_detail_jpeg ),
    RAW( R.string.frame_io_file_type_category_detail_raw ),
}
}
