package com.belvelia.norvabex.presentation.top.gallery

import com.belvelia.norvabex.R

/**
 * index is 1-based and distinct per entry; ALL is the only single-select entry.
 */
enum class FacePositionDetail
(
    val detailName:Int,
    val selectType: SelectedType,
    val index:Int
    ){
    // detailName holds a string resource id, not display text.
    ALL(R.string.face_position_name_ALL, SelectedType.SINGLE, 1),
    CENTER(R.string.face_position_name_Center, SelectedType.MULTI, 2)
}
