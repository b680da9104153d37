package com.belvelia.norvabex.domain.model

import com.belvelia.norvabex.R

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
